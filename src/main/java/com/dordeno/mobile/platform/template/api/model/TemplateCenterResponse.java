package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * newFlag is a String here while other responses use an int for the same key, so it cannot be
 * compared numerically without parsing.
 */
public class TemplateCenterResponse extends BaseResponse {

    @JsonName("count")
    public int count;

    @JsonName("data")
    public List<Data> data;

    @Keep
    public class Data {
        @JsonName("title")
        public String title;

        @JsonName("intro")
        public String intro;

        @JsonName("coverUrl")
        public String coverUrl;

        @JsonName("groupCode")
        public String groupCode;

        @JsonName("newFlag")
        public String newFlag;

        @JsonName("recommendFlag")
        public int recommendFlag;

        @JsonName("hotFlag")
        public int hotFlag;

        @JsonName("flagForGroup")
        public int flagForGroup;
        @JsonName("model")
        public String model;
    }
}
