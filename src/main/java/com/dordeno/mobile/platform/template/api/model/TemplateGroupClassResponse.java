/*
 * Maps a response listing group classes with a count; each has an event, a display name, a class
 * code, country, language, extend text and an order number.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateGroupClassResponse extends BaseResponse {

    @SerializedName("data")
    public List<Data> data;
    @SerializedName("count")
    public int count;

    @Keep
    public class Data {
        @SerializedName("event")
        public String event;
        @SerializedName("className")
        public String className;
        @SerializedName("classCode")
        public String classCode;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("extend")
        public String extend;
        @SerializedName("lang")
        public String lang;
        /**
         * A long here, though orderNo is an int in the other list responses of this package.
         */
        @SerializedName("orderNo")
        public long orderNo;
    }
}
