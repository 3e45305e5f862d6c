/*
 * Holds a reply of statistics for each group code: the fields inherited from BaseResponse, a
 * count, and a data array of entries. Each entry holds look, show, total, share and use counts
 * keyed by groupCode.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class GroupsReportResponse extends BaseResponse {

    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {
        /**
         * Every counter in this entry is a String. Gson accepts a JSON number here and keeps its
         * text, so parse the value before adding, for example Long.parseLong("42") gives 42.
         */
        @SerializedName("lookCount")
        public String lookCount;
        @SerializedName("showCount")
        public String showCount;
        @SerializedName("groupCode")
        public String groupCode;
        @SerializedName("totalCount")
        public String totalCount;
        @SerializedName("shareCount")
        public String shareCount;
        @SerializedName("useCount")
        public String useCount;
    }
}
