package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import jsonannotations.JsonKey;

/**
 * Response for VIP function status; data may be null or empty.
 */
@Keep
public class VipFuncStatusResp extends BaseResponse {
    @JsonKey("data")
    public List<Data> data;

    @Keep
    public static class Data {
        @JsonKey("payType")
        public int payType;

        @JsonKey("startTime")
        public long startTime;

        @JsonKey("endTime")
        public long endTime;

        /**
         * The server key is "funcName" but the field is named key; renaming the field does not
         * change the wire name.
         */
        @JsonKey("funcName")
        public String key;

        @JsonKey("funcTitle")
        public String name;

        @JsonKey("funcDesc")
        public String description;

        /**
         * Defaults to 0 when the key is absent from the JSON.
         */
        @JsonKey("adUnlockLimit")
        public int adUnlockLimit;
    }
}
