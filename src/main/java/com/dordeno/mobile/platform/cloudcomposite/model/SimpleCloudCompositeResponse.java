/*
 * Maps the synchronous reply: data holds the result URL, its cover, its duration as text and any
 * extra event result.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the synchronous simple composite: the result file itself.
 */
@Keep
public class SimpleCloudCompositeResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        /**
         * The result file's address comes under the key url here, not fileUrl as in the other
         * replies.
         */
        @SerializedName("url")
        public String url;
        @SerializedName("coverImageUrl")
        public String coverImageUrl;
        @SerializedName("duration")
        public String duration;
        @SerializedName("extraEventResult")
        public String extraEventResult;
    }
}
