/*
 * Ignores its Boolean input and turns BillingManager's purchases Single, queried with a null
 * argument, into an Observable.
 */
package billing

import com.android.billingclient.api.PurchasesResult
import io.reactivex.ObservableSource

object PurchasesQueryMapper : (Boolean) -> ObservableSource<out PurchasesResult> {
    override fun invoke(it: Boolean): ObservableSource<out PurchasesResult> {
        return BillingManager.queryPurchasesSingle(null).toObservable()
    }
}
