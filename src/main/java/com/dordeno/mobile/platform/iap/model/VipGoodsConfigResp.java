/*
 * Gson model for the goods configuration reply: inherited response fields plus a list of
 * VipGoodsConfig entries under data.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipGoodsConfigResp extends BaseResponse {

    @SerializedName("data")
    public List<VipGoodsConfig> data;
}
