/*
 * Ignores its Boolean input and turns BillingManager's purchase history Single into an Observable,
 * so it can feed a flatMap.
 */
package billing

import com.android.billingclient.api.PurchaseHistoryResult
import io.reactivex.ObservableSource

object PurchaseHistoryQueryMapper : (Boolean) -> ObservableSource<out PurchaseHistoryResult> {
    override fun invoke(it: Boolean): ObservableSource<out PurchaseHistoryResult> {
        return BillingManager.queryPurchaseHistorySingle().toObservable()
    }
}
