package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import sk.JsonName;

/**
 * The data payload reuses SpecificTemplateGroupResponse.Data, so changes to that class change this
 * response too.
 */
public class SpecificTemplateInfoV2Response extends BaseResponse {

    @JsonName("data")
    public SpecificTemplateGroupResponse.Data data;

    @JsonName("count")
    public int count;
}
