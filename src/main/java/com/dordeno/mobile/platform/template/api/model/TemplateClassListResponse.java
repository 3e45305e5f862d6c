package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

@Keep
public class TemplateClassListResponse extends BaseResponse {


    @JsonName("data")
    public List<Data> data;
    @JsonName("count")
    public  int count;

    @Keep
    public class Data {
        @JsonName("tcid")
        public String tcid;
        @JsonName("parentTcid")
        public  String   parentTcid;
        @JsonName("title")
        public String title;
        @JsonName("intro")
        public String intro;
        /**
         * publishTime is a long timestamp and may exceed the int range.
         */
        @JsonName("publishTime")
        public long publishTime;
        @JsonName("totalqty")
        public int totalqty;
        /**
         * newqty is a float while totalqty is an int; a JSON integer still maps into it.
         */
        @JsonName("newqty")
        public float newqty;
        @JsonName("orderNo")
        public int orderNo;
        @JsonName("countryCode")
        public String countryCode;
        @JsonName("orderType")
        public String orderType;
        @JsonName("state")
        public int state;
        @JsonName("platform")
        public int platform;
        @JsonName("lang")
        public String lang;
        @JsonName("appmincode")
        public String appmincode;
        @JsonName("appmaxcode")
        public String appmaxcode;
        @JsonName("extend")
        public String extend;
        @JsonName("channel")
        public String channel;
        @JsonName("icon")
        public String icon;
        @JsonName("recommendFlag")
        public int recommendFlag;
        @JsonName("hotFlag")
        public int hotFlag;
        @JsonName("newFlag")
        public int newFlag;
        @JsonName("productId")
        public int productId;

    }
}
