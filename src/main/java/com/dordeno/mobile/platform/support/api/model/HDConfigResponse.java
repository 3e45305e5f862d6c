package com.dordeno.mobile.platform.support.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/** Reply of the support server's HDConfig query; its fields are read by no caller in this tree. */
@Keep
public class HDConfigResponse extends BaseResponse {
}
