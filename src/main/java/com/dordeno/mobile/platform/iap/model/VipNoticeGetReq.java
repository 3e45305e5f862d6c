/*
 * Request body carrying only a login-free token for the notice lookup.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipNoticeGetReq {

    /**
     * 免登token
     */
    @SerializedName("token")
    public String token;
}
