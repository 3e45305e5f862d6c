/*
 * Relays each purchases result from an Rx stream to an optional PurchasesUpdatedListener with its
 * purchase list. Errors are only printed, and subscription and completion are ignored.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PurchasesUpdatedObserver(private val listener: PurchasesUpdatedListener?) : Observer<PurchasesResult> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(purchasesResult: PurchasesResult) {
        // Only the response code is copied into the new BillingResult, and a null listener drops
        // the result.
        listener?.onPurchasesUpdated(
            BillingResult.newBuilder()
                .setResponseCode(purchasesResult.billingResult.responseCode)
                .build(),
            purchasesResult.purchasesList
        )
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }
}
