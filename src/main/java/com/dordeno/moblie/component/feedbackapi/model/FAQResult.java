/*
 * Gson maps the reply's "data" array into FAQInfo entries. The list starts empty, so a reply
 * without data still yields an empty list.
 */
package com.dordeno.moblie.component.feedbackapi.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the FAQ list request: the FAQ and course entries (vcm configs) of the asked model
 * codes.
 */
@Keep
public class FAQResult extends BaseResponse {

    @SerializedName("data")
    public List<FAQInfo> data = new ArrayList<>();

    @Keep
    public static class FAQInfo {

        /**
         * Each SerializedName fixes the JSON key, so renaming a Java field does not change what is
         * read.
         */
        @SerializedName("vcmConfigId")
        public int vcmConfigId;

        @SerializedName("configTitle")
        public String configTitle;

        /**
         * 62007 for a question, 62006 for a course.
         */
        @SerializedName("modelCode")
        public String modelCode;

        /**
         * The answer: the address of its web page, or its text.
         */
        @SerializedName("configContent")
        public String configContent;
    }
}
