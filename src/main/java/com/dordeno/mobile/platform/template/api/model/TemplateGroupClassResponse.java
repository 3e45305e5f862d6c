package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * orderNo is a long here, unlike the int orderNo in the other list responses.
 */
public class TemplateGroupClassResponse extends BaseResponse {

    @JsonName("data")
    public List<Data> data;
    @JsonName("count")
    public int count;

    @Keep
    public class Data {
        @JsonName("event")
        public String event;
        @JsonName("className")
        public String className;
        @JsonName("classCode")
        public String classCode;
        @JsonName("countryCode")
        public String countryCode;
        @JsonName("extend")
        public String extend;
        @JsonName("lang")
        public String lang;
        @JsonName("orderNo")
        public long orderNo;
    }
}
