package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import jsonannotations.JsonKey;

/**
 * Request body holding only the token sent under "token".
 */
@Keep
public class VipNoticeGetReq {

    /**
     * 免登token
     */
    @JsonKey("token")
    public String token;
}
