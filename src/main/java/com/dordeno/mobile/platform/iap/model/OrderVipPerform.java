package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the commerce server's VIP perform call, sent as Gson JSON. Without a token the body is
 * built without user parameters.
 */
@Keep
public class OrderVipPerform {

    /**
     * 免登token
     */
    @SerializedName("token")
    public String token;
}
