package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import jsonannotations.JsonKey;

/**
 * Request for VIP goods with a single int model code.
 */
@Keep
public class VipGoodsReq{

    @JsonKey("countryCode")
    public String country;

    @JsonKey("lang")
    public String language;

    @JsonKey("promoChannel")
    public int channel;

    @JsonKey("modelCode")
    public int modelCode;

    public String fineChannel;

    @Keep
    public VipGoodsReq(String country, String language, int promoChannel, int modeCode) {
        this.country = country;
        this.language = language;
        this.channel = promoChannel;
        this.modelCode = modeCode;
    }
}
