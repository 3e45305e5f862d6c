/*
 * Maps a response whose data is a list of entries, each pairing a template code with a version, a
 * download URL and a rule string.
 */
package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateBaseResponse extends BaseResponse {

    @SerializedName("data")
    public List<Data> data;

    public static class Data {

        @SerializedName("templateCode")
        public String templateCode;
        /**
         * 0 when the key is missing, which looks the same as a real version 0.
         */
        @SerializedName("version")
        public int version;
        @SerializedName("downUrl")
        public String downUrl;
        @SerializedName("rule")
        public String rule;

    }

}
