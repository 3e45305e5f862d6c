/*
 * Request body for VIP goods by country, language, promo channel and one integer model code.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipGoodsReq{

    @SerializedName("countryCode")
    public String country;

    @SerializedName("lang")
    public String language;

    @SerializedName("promoChannel")
    public int channel;

    @SerializedName("modelCode")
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
