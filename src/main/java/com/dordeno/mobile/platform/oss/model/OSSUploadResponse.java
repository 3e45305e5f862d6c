package com.dordeno.mobile.platform.oss.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply of the server's OSS upload-token call; the caller reads only the base status fields.
 */
@Keep
public class OSSUploadResponse extends BaseResponse {
}
