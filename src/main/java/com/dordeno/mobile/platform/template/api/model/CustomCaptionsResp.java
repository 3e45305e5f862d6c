/*
 * Holds a list of title/content pairs. With no @SerializedName, Gson's default naming reads them
 * from the keys data, title and content.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

@Keep
public class CustomCaptionsResp extends BaseResponse {
    public List<Data> data;

    @Keep
    public static class Data {
        public String title;
        public String content;
    }
}
