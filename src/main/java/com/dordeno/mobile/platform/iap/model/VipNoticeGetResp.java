/*
 * Gson model for a notice lookup reply holding product ID, notice type, state, notice account and
 * user ID.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipNoticeGetResp extends BaseResponse {
    /**
     * Unlike the list-based replies, data here is a single object, and it is null when the key is
     * absent.
     */
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        @SerializedName("productId")
        public String productId;

        @SerializedName("noticeType")
        public int noticeType;

        @SerializedName("state")
        public int state;

        @SerializedName("noticeAccount")
        public String noticeAccount;

        @SerializedName("userId")
        public String userId;
    }
}
