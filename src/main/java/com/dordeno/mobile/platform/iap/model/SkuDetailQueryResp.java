/*
 * Gson model for a commodity query reply: the inherited response fields plus a list of items, each
 * mapping a server key such as commodityCode, title or realPrice onto a differently named Java
 * field.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

@Keep
public class SkuDetailQueryResp extends BaseResponse {

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public static class Data {

        @SerializedName("commodityCode")
        public String skuId;

        @SerializedName("commodityType")
        public int skuType;

        @SerializedName("title")
        public String name;

        @SerializedName("realPrice")
        public long priceAmount;

        @SerializedName("originalPrice")
        public long previousPriceAmount;

        @SerializedName("desc")
        public String description;

        @SerializedName("sort")
        public int order;

        @SerializedName("discount")
        public float discount;

        /**
         * Kept as a raw JsonElement, so any JSON shape (object, array, primitive or null) parses
         * without a fixed schema and callers must interpret it.
         */
        @SerializedName("content")
        public JsonElement content;
    }

}
