package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * Data is grouped per class code: each BigData holds one classCode and its list of groups.
 */
public class TemplatePackageListResponse extends BaseResponse {

    @JsonName("data")
    public List<TemplatePackageListResponse.BigData> data;

    @JsonName("count")
    public int count;

    public class BigData {
        @JsonName("classCode")
        public String        classCode;
        @JsonName("groupList")
        public List<TemplatePackageListResponse.Data> groupList;
    }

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
         * The JSON key is showEditFlagGroup even though the field is named showEditFlag.
         */
        @JsonName("showEditFlagGroup")
        public int showEditFlag;     //1：展示跳转到模板编辑页按钮,0：不展示跳转到模板编辑页按钮
        @JsonName("model")
        public String model;
    }
}
