/*
 * Reply whose data is a single boolean, left false when the key is missing.
 */
package com.dordeno.mobile.platform.mcenter.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

@Keep
public class PushClientResponse extends BaseResponse {
    @SerializedName("data")
    public boolean data;
}
