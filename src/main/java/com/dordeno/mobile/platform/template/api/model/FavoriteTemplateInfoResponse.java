/*
 * Holds a reply listing saved templates: the fields inherited from BaseResponse and a data array
 * of entries. Each entry names a template by templateCode and type, and carries its templateInfo
 * text, a deleted flag, an appVersion string and a createTime.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FavoriteTemplateInfoResponse extends BaseResponse {
    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {
        @SerializedName("templateType")
        public String templateType;
        /**
         * templateInfo is a String, so any structured content has to arrive as a JSON string and
         * be parsed again by the caller.
         */
        @SerializedName("templateInfo")
        public String templateInfo;
        @SerializedName("templateCode")
        public String templateCode;
        /**
         * Entries with deleted set to true still come back in the list, so callers must check the
         * flag themselves.
         */
        @SerializedName("deleted")
        public boolean deleted;
        @SerializedName("appVersion")
        public String appVersion;
        @SerializedName("createTime")
        public long createTime;
    }
}
