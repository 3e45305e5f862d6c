/*
 * Carries only the fields BaseResponse defines, adding none of its own.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class UpdateAudioResponse extends BaseResponse {


}
