/*
 * Carries only the outcome envelope: success, code and message.
 */
package com.xy.googlepaylib.vipPerform

import androidx.annotation.Keep

/**
 * Server reply to an order report.
 */
@Keep
class BillingOrderReportResponse {
    var success: Boolean = false
    var code: Int = 0
    var message: String? = null
}
