/*
 * Maps a response holding a list of template-roll records and a count. Each record declares the
 * same keys with the same types as SpecificTemplateRollResponse.Data, which carries a single
 * record instead.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateRollListResponse extends BaseResponse {

    @SerializedName("data")
    public List<Data> data;
    @SerializedName("count")
    public int count;

    @Keep
    public class Data {

        @SerializedName("templateRollCode")
        public String templateRollCode;
        @SerializedName("tcid")
        public String tcid;
        @SerializedName("subTcid")
        public String subTcid;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("version")
        public int version;
        /**
         * Key expireTime is case-sensitive and differs from expiretime in the group responses.
         */
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("orderNo")
        public int orderNo;
        @SerializedName("filesize")
        public int  filesize;
        @SerializedName("appmincode")
        public String appmincode;
        @SerializedName("appmaxcode")
        public String appmaxcode;
        @SerializedName("platform")
        public int platform;
        @SerializedName("downUrl")
        public String downUrl;
        @SerializedName("channel")
        public String channel;
        @SerializedName("event")
        public String event;
        @SerializedName("lang")
        public String lang;
        @SerializedName("icon")
        public String icon;
        @SerializedName("productId")
        public int productId;
        /**
         * An int, so a fractional JSON value such as 1.5 fails the parse rather than being
         * rounded.
         */
        @SerializedName("price")
        public int price;
        @SerializedName("newFlag")
        public int newFlag; // 0非 1是
        @SerializedName("isShow")
        public int isShow;  // 0隐藏，1显示
        /**
         * Null when absent; a JSON null inside the array becomes a null Integer element, so
         * unboxing it throws.
         */
        @SerializedName("tagIds")
        public List<Integer> tagIds;
        @SerializedName("extend")
        public String extend;
        /**
         * imageInfo and wordInfo stay raw Strings; nothing here parses what they hold.
         */
        @SerializedName("imageInfo")
        public String imageInfo;
        @SerializedName("wordInfo")
        public String wordInfo;
    }
}
