package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * Data matches TemplatePackageListResponse.Data field for field apart from countryCode, so keep
 * the two in step.
 */
public class TemplateGroupListResponse extends BaseResponse {

    @JsonName("data")
    public List<Data> data;
    @JsonName("count")
    public int count;

    @Keep
    public class Data {
        @JsonName("newcount")
        public int newcount;
        @JsonName("groupCode")
        public String groupCode;
        @JsonName("title")
        public String title;
        @JsonName("intro")
        public String intro;
        @JsonName("orderNo")
        public int orderNo;
        @JsonName("publishTime")
        public long publishTime;
        @JsonName("expiretime")
        public long expiretime; // 过期时间
        @JsonName("state")
        public int state;
        @JsonName("lang")
        public String lang;
        @JsonName("icon")
        public String icon;
        @JsonName("banner")
        public String banner;
        @JsonName("size")
        public int size;
        @JsonName("appmincode")
        public String appmincode;
        @JsonName("appmaxcode")
        public String appmaxcode;
        @JsonName("countryCode")
        public String countryCode;
        @JsonName("platform")
        public int platform;
        @JsonName("channel")
        public String channel;
        @JsonName("event")
        public String event;
        @JsonName("extend")
        public String extend;
        @JsonName("publishType")
        public String publishType;
        /**
         * The Java name differs from the JSON key showEditFlagGroup; the annotation, not the field
         * name, drives parsing.
         */
        @JsonName("showEditFlagGroup")
        public int showEditFlag;     //1：展示跳转到模板编辑页按钮,0：不展示跳转到模板编辑页按钮
        @JsonName("model")
        public String model;
    }
}
