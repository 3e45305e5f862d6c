/*
 * Request body that sets the notice account and notice type, authorised by a login-free token.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipNoticeSetReq {

    /**
     * 通知的账户地址
     */
    @SerializedName("noticeAccount")
    public String noticeAccount;


    /**
     * 通知类型
     */
    @SerializedName("noticeType")
    public int noticeType;

    /**
     * 免登token
     */
    @SerializedName("token")
    public String token;

}
