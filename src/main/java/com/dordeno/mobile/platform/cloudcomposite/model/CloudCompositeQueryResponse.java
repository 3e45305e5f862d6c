/*
 * Maps a result-query reply into one Data object with the job ids, the file and cover URLs, the
 * duration and the engine status.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * A composite result query: the made file once the server is done (code 10902002 while it is still making).
 */
@Keep
public class CloudCompositeQueryResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        @SerializedName("businessId")
        public String businessId;
        @SerializedName("taskId")
        public String taskId;
        @SerializedName("fileUrl")
        public String fileUrl;
        @SerializedName("coverImageUrl")
        public String coverImageUrl;
        /**
         * Kept as a string, so any number in it must be parsed by the reader.
         */
        @SerializedName("duration")
        public String duration;
        /**
         * Passed through as raw text; nothing here parses it.
         */
        @SerializedName("extraEventResult")
        public String extraEventResult;
        @SerializedName("engineCode")
        public String engineCode;
        @SerializedName("engineMessage")
        public String engineMessage;
    }
}
