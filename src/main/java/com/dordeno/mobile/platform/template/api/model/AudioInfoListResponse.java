/*
 * Holds a decoded audio list reply: the fields inherited from BaseResponse, a count, and a data
 * array of Data entries. Each entry gives an item's identifiers, its media, cover and lyric URLs,
 * its author and album, and its timing values. Every field is bound to its JSON key by
 * @SerializedName.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AudioInfoListResponse extends BaseResponse {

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
        @SerializedName("publishTime")
        public long publishTime;
        /**
         * auid is an int here. A JSON value that is not a whole number that fits in an int makes
         * the parse fail.
         */
        @SerializedName("auid")
        public int auid;
        /**
         * duration is kept as text, not a number, so any arithmetic on it needs parsing first.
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
        /**
         * expireTime is a long, like publishTime, and reads as 0 when the key is absent.
         */
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("audioInfoId")
        public String audioInfoId;
        @SerializedName("name")
        public String name;
        @SerializedName("state")
        public int state;
        @SerializedName("album")
        public String album;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("author")
        public String author;

    }
}
