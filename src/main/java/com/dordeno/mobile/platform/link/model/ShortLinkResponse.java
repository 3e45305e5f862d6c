package com.dordeno.mobile.platform.link.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import jsonannotations.JsonKey;

/**
 * Short link creation response with link data and rate-limit values.
 */
@Keep
public class ShortLinkResponse extends BaseResponse {

    @JsonKey("data")
    public Data data;

    @Keep
    public static class Data {

        @JsonKey("longUrl")
        public String longUrl;

        @JsonKey("shortUrl")
        public String shortUrl;

        @JsonKey("id")
        public long id;

        @JsonKey("createTime")
        public long createTime;

        @JsonKey("modifyTime")
        public long modifyTime;

        @JsonKey("state")
        public int state;

        /**
         * A string even though the name suggests a number.
         */
        @JsonKey("count")
        public String count;

        @JsonKey("operator")
        public String operator;

        @JsonKey("tpl")
        public Tpl tpl;
    }

    @Keep
    public static class Tpl {

        /**
         * Keys mirror HTTP rate-limit header names; all values stay strings.
         */
        @JsonKey("X-Rate-Limit-Limit")
        public String limit;

        @JsonKey("X-Rate-Limit-Reset")
        public String reset;

        @JsonKey("X-Rate-Limit-Remaining")
        public String remaining;
    }
}
