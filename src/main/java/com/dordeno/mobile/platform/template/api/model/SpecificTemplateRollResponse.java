package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * Data here mirrors TemplateRollListResponse.Data field for field, so a key added to one usually
 * belongs in the other.
 */
public class SpecificTemplateRollResponse extends BaseResponse {

    @JsonName("data")
    public Data data;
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
        /**
         * Only 0 and 1 are expected; a missing key leaves the int at 0.
         */
        @JsonName("newFlag")
        public int newFlag; // 0非 1是
        @JsonName("isShow")
        public int isShow;  // 0隐藏，1显示
        /**
         * tagIds stays null when the key is absent, so check it before iterating.
         */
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
