/*
 * Both data and deepLinkResponse stay null when the reply omits them, so reading the to-do needs a
 * null check at each level.
 */
package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the source report; when the install came through a deep link the server returns its
 * to-do in deepLinkResponse.
 */
@Keep
public class ReportSourceResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {

        @SerializedName("deepLinkResponse")
        public DeepLinkConfigVO deepLinkResponse;
    }
}
