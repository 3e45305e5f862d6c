/*
 * Merges the in-app and extra in-app product IDs from BillingManager's listener into one list,
 * then fetches INAPP product details for them from the billing client.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import kotlinx.coroutines.CoroutineScope

class InAppSkuQuery : suspend (CoroutineScope) -> ProductDetailsResult? {
    override suspend fun invoke(scope: CoroutineScope): ProductDetailsResult? {
        val list = mutableListOf<String>()

        BillingManager.skuIdsListener?.inAppSkus?.takeIf { it.isNotEmpty() }?.let { list.addAll(it) }
        BillingManager.skuIdsListener?.extraInAppSkus?.takeIf { it.isNotEmpty() }?.let { list.addAll(it) }

        // With no listener or no IDs it returns null without a request; a missing client also
        // gives null.
        if (list.isEmpty()) {
            return null
        }

        return BillingManager.billingClient?.fetchProductDetails(BillingClient.SkuType.INAPP, list)
    }
}
