package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import sk.JsonName;

public class SpecificTemplateInfoResponse extends BaseResponse {


    @JsonName("data")
    public Data data;

    /**
     * Data is an inner (non-static) class, so each instance holds a hidden reference to an
     * enclosing SpecificTemplateInfoResponse; the JSON mapper has to be able to build it that way.
     */
    @Keep
    public class Data {
        @JsonName("subTcid")
        public String subTcid;
        @JsonName("templateExtend")
        public String  templateExtend;
        @JsonName("title")
        public String title; // title name
        @JsonName("titleFromTemplate")
        public String titleFromTemplate;
        @JsonName("tcid")
        public String tcid;
        @JsonName("intro")
        public String intro;
        @JsonName("extend")
        public String extend;
        @JsonName("duration")
        public String duration;
        @JsonName("fileformat")
        public String fileformat;
        @JsonName("filename")
        public String filename;
        @JsonName("previewtype")
        public int previewtype;
        @JsonName("templateCode")
        public String templateCode;
        @JsonName("downUrl")
        public String downUrl;
        @JsonName("filesize")
        public int filesize;
        @JsonName("icon")
        public String icon;
        @JsonName("sceneCode")
        public int sceneCode;
        @JsonName("version")
        public int version;
        @JsonName("type")
        public int type;
        @JsonName("appmincode")
        public String appmincode;
        @JsonName("appmaxcode")
        public String appmaxcode;
        @JsonName("platform")
        public int platform;
        @JsonName("previewurl")
        public String previewurl;
        @JsonName("channel")
        public String channel;
        @JsonName("event")
        public String event;
        @JsonName("audioFlag")
        public int audioFlag;
        @JsonName("author")
        public String author;
        @JsonName("newFlag")
        public int newFlag;
        @JsonName("recommendFlag")
        public int recommendFlag;
        @JsonName("virUrl")
        public String virUrl;
        @JsonName("virFlag")
        public int virFlag;
        /**
         * publishTime is a long because it holds a timestamp that can exceed the int range.
         */
        @JsonName("publishTime")
        public long publishTime;
        @JsonName("lang")
        public String lang;
        @JsonName("likecount")
        public int likecount;
        /**
         * downcount arrives as a string here, unlike likecount, so callers must parse it before
         * doing arithmetic.
         */
        @JsonName("downcount")
        public String downcount;
        @JsonName("state")
        public int state;
        @JsonName("hotFlag")
        public int hotFlag;
        @JsonName("templateImgLength")
        public int templateImgLength;
        @JsonName("eventno")
        public int eventno;
        @JsonName("eventchildno")
        public int eventchildno;
        @JsonName("countryCode")
        public String countryCode;
        @JsonName("productId")
        public int productId;
        @JsonName("templateId")
        public int templateId;
        @JsonName("orderNo")
        public int orderNo;
        @JsonName("templateCountryId")
        public int templateCountryId;
        @JsonName("points")
        public int points;
        @JsonName("templateRule")
        public String  templateRule;
        @JsonName("extraInfo")
        public String extraInfo;
        @JsonName("showImg")
        public String showImg;
        @JsonName("tmplId")
        public int tmplId;
        @JsonName("managerId")
        public long managerId;
    }
}
