/*
 * Handles the server's eligibility answer for a batch of Google Play purchases. Whether the
 * response reports success or not, it either hands the purchases to BillingCacheMgr's
 * unconsumed-purchase check or reports pending orders to the server. In the reporting path it then
 * tells listeners the state changed, using the flag given at construction.
 */
package billing

import com.android.billingclient.api.Purchase
import com.xy.googlepaylib.vipPerform.BillingBackEligibilityResponse
import com.xy.googlepaylib.vipPerform.ConsumeOrderHelper
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver

class EligibilityCallback(
        private val changed: Boolean,
        private val consume: Boolean,
        private val purchases: List<Purchase>
    ) : SingleObserver<BillingBackEligibilityResponse> {
        override fun onSubscribe(d: Disposable) = Unit

        override fun onSuccess(response: BillingBackEligibilityResponse) {
            // Only a successful response updates the cached eligibility; both branches then take
            // the same consume-or-report path.
            if (response.success) {
                BillingCacheMgr.handleBackEligibility(response.data)
                // Here the querying flag is cleared before the follow-up work starts; on the
                // failure branch below it is cleared only afterwards.
                BillingCacheMgr.queryingPurchases = false
                if (consume) {
                    BillingCacheMgr.checkUnconsumedPurchases(purchases, changed)
                } else {
                    // Listeners are notified only once pending-order reporting ends, on either
                    // outcome, so they see the state after the report.
                    if (ConsumeOrderHelper.hasPendingOrders()) {
                        ConsumeOrderHelper.startReportOrderToServer(object : ResultCallback {
                            override fun onSuccess() = BillingClientCallBackMgr.notifyStateChanged(changed)
                            override fun onFailure() = BillingClientCallBackMgr.notifyStateChanged(changed)
                        })
                    } else {
                        BillingClientCallBackMgr.notifyStateChanged(changed)
                    }
                }
            } else {
                if (consume) {
                    BillingCacheMgr.checkUnconsumedPurchases(purchases, changed)
                } else {
                    if (ConsumeOrderHelper.hasPendingOrders()) {
                        ConsumeOrderHelper.startReportOrderToServer(object : ResultCallback {
                            override fun onSuccess() = BillingClientCallBackMgr.notifyStateChanged(changed)
                            override fun onFailure() = BillingClientCallBackMgr.notifyStateChanged(changed)
                        })
                    } else {
                        BillingClientCallBackMgr.notifyStateChanged(changed)
                    }
                }
                BillingCacheMgr.queryingPurchases = false
            }
        }

        override fun onError(e: Throwable) {
            e.toString()
            // An error skips consumption and pending-order reporting, and leaves queryingPurchases
            // as it was.
            BillingClientCallBackMgr.notifyStateChanged(changed)
        }
    }
