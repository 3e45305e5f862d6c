/*
 * Acknowledges purchase tokens one after another on the IO dispatcher and then makes a single
 * callback. The class is itself a suspend function of a CoroutineScope, so an instance can be run
 * as a coroutine block, and what the callback receives depends only on whether any acknowledgement
 * returned OK.
 */
package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Acknowledges each purchase in [purchaseTokenList] one by one.
 * Once all tokens have been processed, [onQueryPurchasesListener] receives the
 * freshly queried purchases if any acknowledgement succeeded, or an error result otherwise.
 */
class AcknowledgeBillingPurchaseListLambda(
    private val purchaseTokenList: List<String>,
    private val onQueryPurchasesListener: ((PurchasesResult) -> Unit)?,
    private val billingApiImpl: BillingApiImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any single OK response sets this, and later failures of other tokens do not clear it.
        var hasSuccess = false
        purchaseTokenList.forEach { token ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build()
            val result = withContext(Dispatchers.IO) {
                billingApiImpl.billingClient.acknowledgePurchase(params)
            }
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                hasSuccess = true
            }
        }
        // With tokens [a, b] where only b returns OK, the listener gets a fresh purchase query
        // from billingApiImpl; with an empty list or all failures it gets an ERROR result and no
        // purchases.
        onQueryPurchasesListener?.invoke(
            if (!hasSuccess) {
                PurchasesResult(
                    BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                        .build(),
                    emptyList()
                )
            } else {
                billingApiImpl.queryBillingPurchases(null)
            }
        )
    }
}
