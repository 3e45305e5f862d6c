/*
 * Maps a response listing templates as code and download URL pairs, alongside a count.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateByTTidResponse extends BaseResponse {

    @SerializedName("data")
    public List<Data> data;
    /**
     * Comes from its own key and need not equal data.size(); iterate by the list length.
     */
    @SerializedName("count")
    public  int  count;
    @Keep
    public class Data {
        @SerializedName("templateCode")
        public String templateCode;
        @SerializedName("downUrl")
        public String downUrl;
    }
}
