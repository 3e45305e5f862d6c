/*
 * Shows the credit icon and the remaining credit count, and hides the VIP icon.
 */
package com.velmetix.egm_home

import android.view.View
import com.xy.googlepaylib.db.entity.DBCreditInfo
import kotlinx.coroutines.CoroutineScope

class RefreshProCoroutine(
    private val activity: HomeActivity,
    private val creditInfo: DBCreditInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.ivCredit.visibility = View.VISIBLE
        activity.tvCreditNum.visibility = View.VISIBLE
        // The shown count is credits minus overdraft, so 10 credits with 3 overdrawn shows 7, and
        // it can be negative.
        activity.tvCreditNum.text = (creditInfo.creditCount - creditInfo.overdraft).toString()
        activity.ivVip.visibility = View.GONE
    }
}
