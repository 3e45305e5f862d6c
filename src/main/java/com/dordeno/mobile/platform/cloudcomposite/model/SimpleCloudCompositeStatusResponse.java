/*
 * Maps a status reply of an asynchronous simple composite. A reader checks isFinished first. When
 * it is true the file fields hold the result; otherwise queueDetail shows where the job stands.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Status of an asynchronous simple composite: finished with its file, or still queued (queueDetail).
 */
@Keep
public class SimpleCloudCompositeStatusResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        /**
         * A primitive, so a reply without the key reads as false, the same as unfinished.
         */
        @SerializedName("isFinished")
        public boolean isFinished;
        @SerializedName("queueDetail")
        public QueueDetail queueDetail;
        @SerializedName("fileUrl")
        public String fileUrl;
        @SerializedName("coverImageUrl")
        public String coverImageUrl;
        @SerializedName("duration")
        public String duration;
        @SerializedName("extraEventResult")
        public String extraEventResult;
        @SerializedName("engineCode")
        public String engineCode;
        @SerializedName("engineMessage")
        public String engineMessage;
    }

    @Keep
    public static class QueueDetail {
        /** "running" once the job left the queue. */
        @SerializedName("status")
        public String status;
    }
}
