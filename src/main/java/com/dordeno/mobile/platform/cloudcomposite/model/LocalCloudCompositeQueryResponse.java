/*
 * Maps a pre-make query reply to its business id and the raw preMakeData string.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * A pre-make result query: preMakeData is the JSON of the LocalCloudModel the device composes with.
 */
@Keep
public class LocalCloudCompositeQueryResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        @SerializedName("businessId")
        public String businessId;
        /**
         * Gson leaves this as text, so it needs its own parse before the model can be used.
         */
        @SerializedName("preMakeData")
        public String preMakeData;
    }
}
