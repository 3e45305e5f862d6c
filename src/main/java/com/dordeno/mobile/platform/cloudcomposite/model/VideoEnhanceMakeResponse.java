/*
 * Gson model for a server reply that extends BaseResponse with a nested Data payload holding
 * engine code and message, task and business IDs, and queue details. Each @SerializedName gives
 * the JSON key a field is read from.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class VideoEnhanceMakeResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class QueueDetail {
        @SerializedName("parallelism")
        public int parallelism;

        /**
         * The value comes from the JSON key "fronTask", so changing the annotation changes which
         * key fills frontTask.
         */
        @SerializedName("fronTask")
        public int frontTask;
    }

    @Keep
    public static class Data {
        @SerializedName("engineCode")
        public String engineCode;

        @SerializedName("engineMessage")
        public String engineMessage;

        @SerializedName("taskId")
        public String taskId;

        @SerializedName("queueDetail")
        public QueueDetail queueDetail;

        @SerializedName("businessId")
        public String businessId;
    }

}
