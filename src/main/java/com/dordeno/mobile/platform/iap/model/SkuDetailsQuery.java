package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import jsonannotations.JsonKey;

/**
 * Query body for commodity details; only annotated fields carry explicit JSON keys.
 */
@Keep
public class SkuDetailsQuery {
    @JsonKey("countryCode")
    public String countryCode;
    @JsonKey("lang")
    public String language;

    /**
     * Boxed so it can stay null, unlike the primitive fields.
     */
    public Boolean isVcg;
    @JsonKey("commodityType")
    public int skuType;
}
