/*
 * Maps a purchases result to the Observable from BillingManager.consumePendingPurchases; a null
 * result throws at the !! assertion.
 */
package billing

import com.android.billingclient.api.PurchasesResult
import io.reactivex.ObservableSource

object PurchasesResultMapper : (PurchasesResult?) -> ObservableSource<out PurchasesResult> {
    override fun invoke(result: PurchasesResult?): ObservableSource<out PurchasesResult> {
        return BillingManager.consumePendingPurchases(result!!)
    }
}
