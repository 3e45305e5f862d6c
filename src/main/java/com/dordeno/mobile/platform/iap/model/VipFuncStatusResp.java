/*
 * Gson model for a VIP function status reply: a list of entries, each naming a function with a
 * time window, a pay type and an ad unlock limit.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipFuncStatusResp extends BaseResponse {
    @SerializedName("data")
    public List<Data> data;

    @Keep
    public static class Data {
        @SerializedName("payType")
        public int payType;

        @SerializedName("startTime")
        public long startTime;

        @SerializedName("endTime")
        public long endTime;

        /**
         * Renamed on purpose: the server's funcName lands in key and funcTitle in name, so code
         * reading key gets the identifier, not the title.
         */
        @SerializedName("funcName")
        public String key;

        @SerializedName("funcTitle")
        public String name;

        @SerializedName("funcDesc")
        public String description;

        @SerializedName("adUnlockLimit")
        public int adUnlockLimit;
    }
}
