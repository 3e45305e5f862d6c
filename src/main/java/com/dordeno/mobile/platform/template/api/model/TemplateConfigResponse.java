/*
 * Maps a response listing configuration entries, each keyed by a template code.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class TemplateConfigResponse extends BaseResponse {

    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public static class Data {
        @SerializedName("templateCode")
        public String templateCode;
        /**
         * Declared as Object, so Gson picks the type from the JSON: an object becomes a map, an
         * array a list, and a number a Double, so 5 reads back as 5.0.
         */
        @SerializedName("configMap")
        public Object configMap;
    }
}
