/*
 * Maps a response listing template classes with a count; each entry carries ids, title and intro,
 * counts, ordering, state, country, platform, language, an app code range, channel, icon and
 * display flags.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class TemplateClassListResponse extends BaseResponse {


    @SerializedName("data")
    public List<Data> data;
    @SerializedName("count")
    public  int count;

    @Keep
    public class Data {
        @SerializedName("tcid")
        public String tcid;
        @SerializedName("parentTcid")
        public  String   parentTcid;
        @SerializedName("title")
        public String title;
        @SerializedName("intro")
        public String intro;
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("totalqty")
        public int totalqty;
        /**
         * A float while totalqty above is an int, so a count of 3 arrives as 3.0 and needs a cast
         * before integer use.
         */
        @SerializedName("newqty")
        public float newqty;
        @SerializedName("orderNo")
        public int orderNo;
        @SerializedName("countryCode")
        public String countryCode;
        /**
         * A String, separate from the int orderNo above; nothing here combines the two.
         */
        @SerializedName("orderType")
        public String orderType;
        @SerializedName("state")
        public int state;
        @SerializedName("platform")
        public int platform;
        @SerializedName("lang")
        public String lang;
        /**
         * Strings, so comparing against an app version needs a numeric parse first.
         */
        @SerializedName("appmincode")
        public String appmincode;
        @SerializedName("appmaxcode")
        public String appmaxcode;
        @SerializedName("extend")
        public String extend;
        @SerializedName("channel")
        public String channel;
        @SerializedName("icon")
        public String icon;
        @SerializedName("recommendFlag")
        public int recommendFlag;
        @SerializedName("hotFlag")
        public int hotFlag;
        @SerializedName("newFlag")
        public int newFlag;
        @SerializedName("productId")
        public int productId;

    }
}
