package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import jsonannotations.JsonKey;

@Keep
public class VipFuncStatusReq {

    @JsonKey("country")
    public String country;

    @JsonKey("lang")
    public String language;

    /**
     * Sent under "promoChannel" although the field is named channel.
     */
    @JsonKey("promoChannel")
    public int channel;

    @Keep
    public VipFuncStatusReq(String country, String language, int promoChannel) {
        this.country = country;
        this.language = language;
        this.channel = promoChannel;
    }
}
