package com.dordeno.mobile.platform.device.api.model;

import androidx.annotation.Keep;

import sk.c_2;

@Keep
public class DeviceResponseData {

    @c_2("duid")
    public long duid;
    @c_2("duidDigest")
    public String duidDigest;
    @c_2("matchType")
    public int matchType;
    /**
     * Both time fields start at -1, so a response that omits them keeps -1 rather than reading as
     * zero.
     */
    @c_2("registerDuration")
    public long registerDuration = -1;
    @c_2("registerTime")
    public long registerTime = -1;

}
