/*
 * Forwards each purchase history result from an Rx stream to an optional
 * PurchaseHistoryResponseListener, together with the record list. Errors are only printed, and
 * subscription and completion are ignored.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchaseHistoryResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PurchaseHistoryObserver(private val listener: PurchaseHistoryResponseListener?) : Observer<PurchaseHistoryResult> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(purchasesResult: PurchaseHistoryResult) {
        // The BillingResult is rebuilt from the response code alone, so the listener gets no debug
        // message; a null listener drops the result.
        listener?.onPurchaseHistoryResponse(
            BillingResult.newBuilder()
                .setResponseCode(purchasesResult.billingResult.responseCode)
                .build(),
            purchasesResult.purchaseHistoryRecordList
        )
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }
}
