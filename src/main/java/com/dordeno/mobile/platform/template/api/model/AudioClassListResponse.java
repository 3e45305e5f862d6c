/*
 * Holds a decoded list reply: the fields inherited from BaseResponse, a count, and a data array
 * with one Data entry for each audio class. Each entry is keyed by audioClassCode and carries a
 * className, a coverUrl, ordering and locale values, and integer flags.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AudioClassListResponse extends BaseResponse {
    /**
     * count is read on its own and nothing here ties it to data.size(), so code should not assume
     * the two agree.
     */
    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {
        @SerializedName("state")
        public int state;
        @SerializedName("platform")
        public int platform;
        @SerializedName("audioClassCode")
        public String audioClassCode;
        @SerializedName("className")
        public String className;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("extend")
        public String extend;
        @SerializedName("orderNo")
        public int orderNo;
        @SerializedName("lang")
        public String lang;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("channel")
        public String channel;
        @SerializedName("modelCode")
        public String modelCode;
        @SerializedName("audioTypeModel")
        public int audioTypeModel;
        @SerializedName("productId")
        public int productId;
        @SerializedName("isRecommend")
        public int isRecommend;
        @SerializedName("copyrightFlag")
        public int copyrightFlag;
    }
}
