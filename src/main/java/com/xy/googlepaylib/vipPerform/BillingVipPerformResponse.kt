/*
 * data defaults to an empty list, and each entry holds a nullable order id and a nullable original
 * order id, as the server sends them.
 */
package com.xy.googlepaylib.vipPerform

import androidx.annotation.Keep

/**
 * Server reply to the VIP perform check: the purchases the server knows for this device.
 */
@Keep
class BillingVipPerformResponse {
    var success: Boolean = false
    var code: Int = 0
    var message: String? = null
    var data: List<BillingPurchaseInfo> = emptyList()

    @Keep
    class BillingPurchaseInfo {
        var orderId: String? = null
        var originalOrderId: String? = null
    }
}
