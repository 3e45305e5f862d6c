package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of a report request whose callers read only success, code and message.
 */
@Keep
public class ReportThirdtResponse extends BaseResponse {
}
