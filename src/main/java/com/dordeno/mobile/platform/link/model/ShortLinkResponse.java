/*
 * Gson model for a short-link reply: a data object with the long and short URLs, record ID, times,
 * state, count, operator and a nested rate-limit block.
 */
package com.dordeno.mobile.platform.link.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

@Keep
public class ShortLinkResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {

        @SerializedName("longUrl")
        public String longUrl;

        @SerializedName("shortUrl")
        public String shortUrl;

        @SerializedName("id")
        public long id;

        @SerializedName("createTime")
        public long createTime;

        @SerializedName("modifyTime")
        public long modifyTime;

        @SerializedName("state")
        public int state;

        /**
         * Parsed as a String, not a number, so numeric use needs explicit parsing.
         */
        @SerializedName("count")
        public String count;

        @SerializedName("operator")
        public String operator;

        @SerializedName("tpl")
        public Tpl tpl;
    }

    @Keep
    public static class Tpl {

        /**
         * These keys look like HTTP rate-limit header names but are read from the JSON body under
         * tpl, all as strings.
         */
        @SerializedName("X-Rate-Limit-Limit")
        public String limit;

        @SerializedName("X-Rate-Limit-Reset")
        public String reset;

        @SerializedName("X-Rate-Limit-Remaining")
        public String remaining;
    }
}
