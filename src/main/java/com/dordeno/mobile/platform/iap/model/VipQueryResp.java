/*
 * Gson model for a VIP query reply: a list of entries giving VIP type, end time and whether the
 * VIP is in effect.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipQueryResp extends BaseResponse {

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public static class Data {
        @SerializedName("vipType")
        public String vipType;

        @SerializedName("endTime")
        public long endTime;

        /**
         * The server's isEffect key is read into valid.
         */
        @SerializedName("isEffect")
        public boolean valid;

    }
}
