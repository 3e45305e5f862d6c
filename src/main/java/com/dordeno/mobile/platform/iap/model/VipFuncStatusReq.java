/*
 * Request body for the VIP function status lookup, built only through the constructor.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipFuncStatusReq {

    @SerializedName("country")
    public String country;

    @SerializedName("lang")
    public String language;

    @SerializedName("promoChannel")
    public int channel;

    /**
     * The promoChannel argument is stored in channel, which is serialized under the JSON key
     * promoChannel, so the wire name matches the parameter rather than the field.
     */
    @Keep
    public VipFuncStatusReq(String country, String language, int promoChannel) {
        this.country = country;
        this.language = language;
        this.channel = promoChannel;
    }
}
