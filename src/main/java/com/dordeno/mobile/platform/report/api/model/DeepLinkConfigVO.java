/*
 * Gson model. vcmId is a primitive int, so a reply without it reads as 0, while the String fields
 * stay null when absent.
 */
package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The to-do a deep link or attribution report carries: the vcm config id it came from, the to-do
 * code and content to run later, and a free-form extra.
 */
@Keep
public class DeepLinkConfigVO {

    @SerializedName("vcmId")
    public int vcmId;

    @SerializedName("todocode")
    public String todocode;

    @SerializedName("todocontent")
    public String todocontent;

    @SerializedName("extra")
    public String extra;
}
