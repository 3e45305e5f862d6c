/*
 * Holds the report as mutable nullable fields, so the order and its JSON, signature, currency and
 * revenue may each be absent. Revenue is kept as text.
 */
package com.xy.googlepaylib.vipPerform

import androidx.annotation.Keep

/**
 * Order report sent to the server after a store purchase: pay type, advertising id and the store
 * order.
 */
@Keep
class BillingOrderReportRequest {
    var payType: Int = 0
    var idfa: String? = null
    var order: GPOrder? = null

    @Keep
    class GPOrder {
        var originalJson: String? = null
        var signature: String? = null
        var currency: String? = null
        var revenue: String? = null
    }
}
