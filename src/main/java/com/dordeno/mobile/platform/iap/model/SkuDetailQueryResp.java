package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import jsonmodel.JsonValueNode;

import jsonannotations.JsonKey;

@Keep
public class SkuDetailQueryResp extends BaseResponse {

    /**
     * Holds one entry per returned commodity; may be null when the body has no "data".
     */
    @JsonKey("data")
    public List<Data> data;

    @Keep
    public static class Data {

        @JsonKey("commodityCode")
        public String skuId;

        @JsonKey("commodityType")
        public int skuType;

        @JsonKey("title")
        public String name;

        /**
         * Kept as a long rather than a decimal, so prices are whole units as sent by the server.
         */
        @JsonKey("realPrice")
        public long priceAmount;

        @JsonKey("originalPrice")
        public long previousPriceAmount;

        @JsonKey("desc")
        public String description;

        @JsonKey("sort")
        public int order;

        @JsonKey("discount")
        public float discount;

        @JsonKey("content")
        public JsonValueNode content;
    }

}
