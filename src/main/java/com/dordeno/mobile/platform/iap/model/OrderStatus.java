package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply of the commerce server's order status query; the caller reads only the base status fields.
 */
@Keep
public class OrderStatus extends BaseResponse {
}
