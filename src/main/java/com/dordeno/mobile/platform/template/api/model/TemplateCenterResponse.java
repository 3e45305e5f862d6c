/*
 * Maps a response listing template groups, each with a title, intro, cover image URL, group code,
 * flags and a model string, plus a count.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateCenterResponse extends BaseResponse {

    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {
        @SerializedName("title")
        public String title;

        @SerializedName("intro")
        public String intro;

        @SerializedName("coverUrl")
        public String coverUrl;

        @SerializedName("groupCode")
        public String groupCode;

        /**
         * A String here, while recommendFlag and hotFlag below are ints, so it can't be tested
         * with an integer comparison.
         */
        @SerializedName("newFlag")
        public String newFlag;

        @SerializedName("recommendFlag")
        public int recommendFlag;

        @SerializedName("hotFlag")
        public int hotFlag;

        @SerializedName("flagForGroup")
        public int flagForGroup;
        @SerializedName("model")
        public String model;
    }
}
