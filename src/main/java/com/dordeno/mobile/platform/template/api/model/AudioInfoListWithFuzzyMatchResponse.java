package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AudioInfoListWithFuzzyMatchResponse extends BaseResponse {

    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {
        @SerializedName("newFlag")
        public int newFlag;
        @SerializedName("size")
        public int size;
        @SerializedName("lrc")
        public String lrc;
        /**
         * extend is a String, so the JSON must carry it as a string. An object or array under this
         * key makes Gson's parse fail.
         */
        @SerializedName("extend")
        public String extend;
        @SerializedName("name")
        public String name;
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("countryCode")
        public String countryCode;
        /**
         * auid is an int. A non-numeric or out-of-range JSON value makes the parse fail, and an
         * absent key leaves 0.
         */
        @SerializedName("auid")
        public int auid;
        /**
         * duration is kept as text, so callers must parse it before comparing or summing.
         */
        @SerializedName("duration")
        public String duration;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("audioUrl")
        public String audioUrl;
        @SerializedName("productId")
        public int productId;
        @SerializedName("audioTypeModel")
        public int audioTypeModel;
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("audioInfoId")
        public String audioInfoId;
        @SerializedName("state")
        public int state;
        @SerializedName("copyright")
        public String copyright;
        @SerializedName("album")
        public String album;
        @SerializedName("author")
        public String author;

    }
}
