/*
 * Request body for a commodity query, giving country, language and commodity type.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SkuDetailsQuery {
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("lang")
    public String language;

    public Boolean isVcg;
    @SerializedName("commodityType")
    public int skuType;
}
