package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * Field set matches SpecificTemplateRollResponse.Data, but data here is a list rather than a
 * single object.
 */
public class TemplateRollListResponse extends BaseResponse {

    @JsonName("data")
    public List<Data> data;
    @JsonName("count")
    public int count;

    @Keep
    public class Data {

        @JsonName("templateRollCode")
        public String templateRollCode;
        @JsonName("tcid")
        public String tcid;
        @JsonName("subTcid")
        public String subTcid;
        @JsonName("countryCode")
        public String countryCode;
        @JsonName("publishTime")
        public long publishTime;
        @JsonName("version")
        public int version;
        @JsonName("expireTime")
        public long expireTime;
        @JsonName("orderNo")
        public int orderNo;
        @JsonName("filesize")
        public int  filesize;
        @JsonName("appmincode")
        public String appmincode;
        @JsonName("appmaxcode")
        public String appmaxcode;
        @JsonName("platform")
        public int platform;
        @JsonName("downUrl")
        public String downUrl;
        @JsonName("channel")
        public String channel;
        @JsonName("event")
        public String event;
        @JsonName("lang")
        public String lang;
        @JsonName("icon")
        public String icon;
        @JsonName("productId")
        public int productId;
        @JsonName("price")
        public int price;
        @JsonName("newFlag")
        public int newFlag; // 0非 1是
        @JsonName("isShow")
        public int isShow;  // 0隐藏，1显示
        @JsonName("tagIds")
        public List<Integer> tagIds;
        @JsonName("extend")
        public String extend;
        @JsonName("imageInfo")
        public String imageInfo;
        @JsonName("wordInfo")
        public String wordInfo;
    }
}
