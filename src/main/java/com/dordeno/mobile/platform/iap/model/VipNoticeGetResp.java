package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import jsonannotations.JsonKey;

/**
 * Response whose data is a single object, not a list; it may be null.
 */
@Keep
public class VipNoticeGetResp extends BaseResponse {
    @JsonKey("data")
    public Data data;

    @Keep
    public static class Data {
        @JsonKey("productId")
        public String productId;

        @JsonKey("noticeType")
        public int noticeType;

        /**
         * State is an integer code whose meaning is set by the server.
         */
        @JsonKey("state")
        public int state;

        @JsonKey("noticeAccount")
        public String noticeAccount;

        @JsonKey("userId")
        public String userId;
    }
}
