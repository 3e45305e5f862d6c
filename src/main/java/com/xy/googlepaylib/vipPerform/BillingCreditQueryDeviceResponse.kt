/*
 * data defaults to an empty list, so a reply without entries reads as no accounts rather than
 * null. Each leftValue defaults to 0.
 */
package com.xy.googlepaylib.vipPerform

import androidx.annotation.Keep

/**
 * Server reply to the credit query by device: one entry per credit account with its balance.
 */
@Keep
class BillingCreditQueryDeviceResponse {
    var success: Boolean = false
    var code: Int = 0
    var message: String? = null
    var data: List<CreditModel> = emptyList()

    @Keep
    class CreditModel {
        var leftValue: Int = 0
    }
}
