/*
 * Holds the JSON body of a response that describes a single template: the outer class adds one
 * data object to what BaseResponse carries, and the nested Data maps each key named in
 * @SerializedName onto a public field. There are no methods; Gson fills the fields by reflection,
 * so a key missing from the JSON leaves a number at 0 and a String at null.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class SpecificTemplateInfoResponse extends BaseResponse {


    /**
     * Null when the body has no data key or sends JSON null, so test it before reading any field.
     */
    @SerializedName("data")
    public Data data;

    @Keep
    public class Data {
        @SerializedName("subTcid")
        public String subTcid;
        @SerializedName("templateExtend")
        public String  templateExtend;
        /**
         * Independent of titleFromTemplate below; nothing here falls back from one to the other.
         */
        @SerializedName("title")
        public String title; // title name
        @SerializedName("titleFromTemplate")
        public String titleFromTemplate;
        @SerializedName("tcid")
        public String tcid;
        @SerializedName("intro")
        public String intro;
        @SerializedName("extend")
        public String extend;
        /**
         * Held as text, so its format is whatever the server sends; nothing here parses it.
         */
        @SerializedName("duration")
        public String duration;
        @SerializedName("fileformat")
        public String fileformat;
        @SerializedName("filename")
        public String filename;
        /**
         * An int flag where 0 means either a real 0 or a missing key; the two can't be told apart.
         */
        @SerializedName("previewtype")
        public int previewtype;
        @SerializedName("templateCode")
        public String templateCode;
        @SerializedName("downUrl")
        public String downUrl;
        /**
         * An int, so a size above 2147483647 makes the parse fail instead of wrapping.
         */
        @SerializedName("filesize")
        public int filesize;
        @SerializedName("icon")
        public String icon;
        @SerializedName("sceneCode")
        public int sceneCode;
        @SerializedName("version")
        public int version;
        @SerializedName("type")
        public int type;
        /**
         * appmincode and appmaxcode are Strings; comparing them to an app version needs a numeric
         * parse, since as text "10" sorts before "9".
         */
        @SerializedName("appmincode")
        public String appmincode;
        @SerializedName("appmaxcode")
        public String appmaxcode;
        @SerializedName("platform")
        public int platform;
        @SerializedName("previewurl")
        public String previewurl;
        @SerializedName("channel")
        public String channel;
        @SerializedName("event")
        public String event;
        @SerializedName("audioFlag")
        public int audioFlag;
        @SerializedName("author")
        public String author;
        @SerializedName("newFlag")
        public int newFlag;
        @SerializedName("recommendFlag")
        public int recommendFlag;
        @SerializedName("virUrl")
        public String virUrl;
        @SerializedName("virFlag")
        public int virFlag;
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("lang")
        public String lang;
        @SerializedName("likecount")
        public int likecount;
        /**
         * A String, while likecount above is an int, so this count needs parsing before any
         * arithmetic.
         */
        @SerializedName("downcount")
        public String downcount;
        @SerializedName("state")
        public int state;
        @SerializedName("hotFlag")
        public int hotFlag;
        @SerializedName("templateImgLength")
        public int templateImgLength;
        @SerializedName("eventno")
        public int eventno;
        @SerializedName("eventchildno")
        public int eventchildno;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("productId")
        public int productId;
        @SerializedName("templateId")
        public int templateId;
        @SerializedName("orderNo")
        public int orderNo;
        @SerializedName("templateCountryId")
        public int templateCountryId;
        @SerializedName("points")
        public int points;
        @SerializedName("templateRule")
        public String  templateRule;
        @SerializedName("extraInfo")
        public String extraInfo;
        @SerializedName("showImg")
        public String showImg;
        @SerializedName("tmplId")
        public int tmplId;
        @SerializedName("managerId")
        public long managerId;
    }
}
