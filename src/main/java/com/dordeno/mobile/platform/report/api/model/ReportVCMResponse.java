/*
 * Gson model; data stays null when absent. Its fields match ChangeLinkResponse.Data by key but not
 * by type, and unlike DeepLinkConfigVO it has no vcmId.
 */
package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the vcm deep-link report: the to-do stored on the server for a vcm id.
 */
@Keep
public class ReportVCMResponse extends BaseResponse {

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
