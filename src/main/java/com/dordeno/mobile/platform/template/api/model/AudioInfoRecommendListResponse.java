/*
 * Holds a decoded recommended-audio reply: the fields inherited from BaseResponse, a count, and a
 * data array of Data entries. Each entry carries identifiers, media URLs including aacUrl, and
 * author and album text. Every field is bound to its JSON key by @SerializedName.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AudioInfoRecommendListResponse extends BaseResponse {
    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {
        @SerializedName("state")
        public int state;
        /**
         * auid is an int here, unlike the String auid in AudioInfoClassListResponse. The same JSON
         * key therefore has to be numeric for this model.
         */
        @SerializedName("auid")
        public int auid;
        @SerializedName("size")
        public int size;
        @SerializedName("audioInfoId")
        public String audioInfoId;
        @SerializedName("newFlag")
        public int newFlag;
        @SerializedName("lrc")
        public String lrc;
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("productId")
        public int productId;
        @SerializedName("audioTypeModel")
        public int audioTypeModel;
        @SerializedName("author")
        public String author;
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("album")
        public String album;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("coverUrl")
        public String coverUrl;
        /**
         * aacUrl is a separate field from audioUrl. Either can be null on its own, so check each
         * before use.
         */
        @SerializedName("aacUrl")
        public String aacUrl;
        /**
         * duration is text, not a number, so parse it before doing any arithmetic.
         */
        @SerializedName("duration")
        public String duration;
        @SerializedName("audioUrl")
        public String audioUrl;
        @SerializedName("name")
        public String name;

    }
}
