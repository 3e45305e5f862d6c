/*
 * Wraps a response whose data object reuses SpecificTemplateGroupResponse.Data, plus a count, on
 * top of BaseResponse's fields.
 */
package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class SpecificTemplateInfoV2Response extends BaseResponse {

    @SerializedName("data")
    public SpecificTemplateGroupResponse.Data data;

    @SerializedName("count")
    public int count;
}
