/*
 * Holds the reply fields as mutable properties with defaults. A reply without data leaves it null,
 * a missing flag reads false and a missing time reads 0.
 */
package com.xy.googlepaylib.vipPerform

import androidx.annotation.Keep

/**
 * Server reply to the back-eligibility query: whether the device holds a returned VIP right, its
 * period and the server's clock.
 */
@Keep
class BillingBackEligibilityResponse {
    var success: Boolean = false
    var code: Int = 0
    var message: String? = null
    var data: BillingBackEligibilityModel? = null

    @Keep
    class BillingBackEligibilityModel {
        var haveRight: Boolean = false
        var haveCollect: Boolean = false
        var orgianlEndTime: Long = 0
        var endTime: Long = 0
        var systemDate: Long = 0
    }
}
