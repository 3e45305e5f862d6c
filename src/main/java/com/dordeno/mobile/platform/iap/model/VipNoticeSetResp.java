/*
 * Reply to a notice update; its Data class declares no fields, so only the inherited response
 * fields carry information.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipNoticeSetResp extends BaseResponse {

    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
    }
}
