package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Response of api/rest/tc/getTemplateInfoListV3. Nothing in the app reads its payload, so only the
 * common BaseResponse fields are mapped.
 */
@Keep
public class TemplateInfoListV3Response extends BaseResponse {
}
