/*
 * Gson model: the to-do fields sit under data, which stays null when the reply has no data key.
 * The keys are those of ReportVCMResponse.Data, but in a separate nested class.
 */
package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the change deep-link request: the to-do the server matched to the advertising ids.
 */
@Keep
public class ChangeLinkResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {

        @SerializedName("todocode")
        public String todocode;

        @SerializedName("todocontent")
        public String todocontent;

        @SerializedName("extra")
        public String extra;
    }
}
