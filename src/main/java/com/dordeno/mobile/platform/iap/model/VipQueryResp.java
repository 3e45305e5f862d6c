package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import jsonannotations.JsonKey;

/**
 * Each entry gives a VIP type, its end time and whether it is in effect.
 */
@Keep
public class VipQueryResp extends BaseResponse {

    @JsonKey("data")
    public List<Data> data;

    @Keep
    public static class Data {
        @JsonKey("vipType")
        public String vipType;

        @JsonKey("endTime")
        public long endTime;

        /**
         * Bound from "isEffect"; false when the key is missing.
         */
        @JsonKey("isEffect")
        public boolean valid;

    }
}
