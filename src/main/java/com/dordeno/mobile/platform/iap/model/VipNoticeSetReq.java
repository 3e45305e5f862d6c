package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import jsonannotations.JsonKey;

/**
 * Sets the account and notice type; the token travels with them.
 */
@Keep
public class VipNoticeSetReq {

    /**
     * 通知的账户地址
     */
    @JsonKey("noticeAccount")
    public String noticeAccount;


    /**
     * 通知类型
     */
    @JsonKey("noticeType")
    public int noticeType;

    /**
     * 免登token
     */
    @JsonKey("token")
    public String token;

}
