/*
 * Maps the outside-engine make reply's data object, which has the same four fields as
 * CloudCompositeMakeResponse.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to an outside-engine make request: the ids to poll the result with.
 */
@Keep
public class TencentCompositeMakeResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        /**
         * These two ids are what TencentCompositeQueryRequest takes to ask for the result.
         */
        @SerializedName("businessId")
        public String businessId;
        @SerializedName("taskId")
        public String taskId;
        @SerializedName("engineCode")
        public String engineCode;
        @SerializedName("engineMessage")
        public String engineMessage;
    }
}
