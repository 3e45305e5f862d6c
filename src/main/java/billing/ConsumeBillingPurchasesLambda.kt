/*
 * Consumes purchase tokens one after another through the Play Billing suspend extension on the IO
 * dispatcher. It collects the tokens returned with OK responses and passes that list to the
 * listener once at the end.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.consumePurchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Consumes each purchase in the given list one by one and reports the tokens
 * that were consumed successfully.
 */
class ConsumeBillingPurchasesLambda(
    private val purchaseTokenList: List<String>,
    private val onConsumePurchaseForTokenListener: ((List<String>) -> Unit)?,
    private val billingApiImpl: BillingApiImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val successfulTokens = mutableListOf<String>()
        purchaseTokenList.forEach { token ->
            val params = ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build()
            val response = withContext(Dispatchers.IO) {
                billingApiImpl.billingClient.consumePurchase(params)
            }
            // A failed call, or an OK result whose returned token is null, adds nothing, so the
            // list may be shorter than the input or empty.
            val successToken = if (response.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                response.purchaseToken
            } else null
            successToken?.let { successfulTokens.add(it) }
        }
        // The listener is called even when nothing succeeded; with a null listener the purchases
        // are still consumed.
        onConsumePurchaseForTokenListener?.invoke(successfulTokens)
    }
}
