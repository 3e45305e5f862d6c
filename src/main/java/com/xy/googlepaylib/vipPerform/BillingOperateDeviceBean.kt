package com.xy.googlepaylib.vipPerform

import androidx.annotation.Keep

/**
 * Request to charge credits to this device's account: the operation type, the goods id, a unique
 * request id (time + device id) and the credits to charge.
 */
@Keep
data class BillingOperateDeviceBean(
    var operateType: Int,
    var goodsId: String,
    var requestId: String,
    var value: Int
)
