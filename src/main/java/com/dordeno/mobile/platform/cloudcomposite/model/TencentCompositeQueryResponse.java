/*
 * Gson model of a composite job query reply: BaseResponse's status fields plus a data block whose
 * nested output object holds videoUrl. Reading the URL means going through data and then
 * videoFaceFusionOutput, and either stays null when the JSON omits it.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Outside-engine result query: jobStatusCode 7 is done, 5 failed; the video is in videoFaceFusionOutput.
 */
@Keep
public class TencentCompositeQueryResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        @SerializedName("requestId")
        public String requestId;
        /**
         * A primitive int, so Gson leaves it at 0 when the key is missing.
         */
        @SerializedName("jobStatusCode")
        public int jobStatusCode;
        @SerializedName("videoFaceFusionOutput")
        public VideoFaceFusionOutput videoFaceFusionOutput;
        @SerializedName("engineCode")
        public String engineCode;
        @SerializedName("engineMessage")
        public String engineMessage;
    }

    @Keep
    public static class VideoFaceFusionOutput {
        @SerializedName("videoUrl")
        public String videoUrl;
    }
}
