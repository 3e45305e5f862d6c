/*
 * Gson-mapped reply carrying the device id, its digest, a match type and registration timing. The
 * two timing fields stay -1 when the reply omits them.
 */
package com.dordeno.mobile.platform.device.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceResponseData {

    @SerializedName("duid")
    public long duid;
    @SerializedName("duidDigest")
    public String duidDigest;
    @SerializedName("matchType")
    public int matchType;
    @SerializedName("registerDuration")
    public long registerDuration = -1;
    @SerializedName("registerTime")
    public long registerTime = -1;

}
