/*
 * Holds a decoded reply listing audio items: the fields inherited from BaseResponse, a count, and
 * a data array of Data entries. The annotated fields come straight from the JSON keys named in
 * @SerializedName. These cover the item's own values plus values tagged FromClass and
 * FromRelationship. A second group of commodity, type and localExtend fields sits below them and
 * carries no annotation. Missing keys leave ints at 0, longs at 0, booleans false and references
 * null.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AudioInfoClassListResponse extends BaseResponse {
    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {
        @SerializedName("state")
        public int state;
        @SerializedName("extend")
        public String extend;
        /**
         * There are two ordering values, orderNoFromRecommend and orderNoFromRelationship. They
         * are read from different keys and never combined here, so callers must pick the one that
         * fits their sort.
         */
        @SerializedName("orderNoFromRecommend")
        public int orderNoFromRecommend;
        @SerializedName("langFromClass")
        public String langFromClass;
        @SerializedName("countryCodeFromClass")
        public String countryCodeFromClass;
        @SerializedName("channelFromClass")
        public String channelFromClass;
        @SerializedName("audioInfoId")
        public String audioInfoId;
        @SerializedName("aacUrl")
        public String aacUrl;
        @SerializedName("lrc")
        public String lrc;
        @SerializedName("name")
        public String name;
        @SerializedName("album")
        public String album;
        @SerializedName("author")
        public String author;
        @SerializedName("copyright")
        public String copyright;
        @SerializedName("audioUrl")
        public String audioUrl;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("size")
        public int size;
        @SerializedName("duration")
        public String duration;
        /**
         * publishTime and expireTime are longs, so large numeric values from the JSON fit without
         * overflow.
         */
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("newFlag")
        public int newFlag;
        @SerializedName("audioTypeModel")
        public int audioTypeModel;
        /**
         * auid is a String in this model but an int in the other audio list models. Gson turns a
         * JSON number into its text here, so compare it as a string.
         */
        @SerializedName("auid")
        public String auid;
        @SerializedName("productId")
        public int productId;
        @SerializedName("audioClassCode")
        public String audioClassCode;
        @SerializedName("platformFromClass")
        public int platformFromClass;
        @SerializedName("orderNoFromRelationship")
        public int orderNoFromRelationship;
        @SerializedName("modelCode")
        public String modelCode;

        public Number commodityAmount;
        public String commodityCode;
        public int commodityFlag;
        public String commodityId;
        public String commodityTitle;
        public String commodityName;
        public String commodityDesc;
        public String commodityContent;
        public String commodityPicUrl;
        public Number commodityDiscount;
        /**
         * These two booleans read as false whenever their keys are absent.
         */
        public boolean commodityIsFree;
        public boolean commodityIsThird;
        public int commodityType;
        public String currencyCode;
        public String commodityLinkKey;
        public String localExtend;
        /**
         * type is separate from audioTypeModel and is read from the key type when that key is
         * present.
         */
        public int type;
    }
}
