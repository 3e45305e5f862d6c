/*
 * Fetches SUBS product details for the subscription IDs from BillingManager's listener, returning
 * null when there is no listener, no IDs or no billing client.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import kotlinx.coroutines.CoroutineScope

class SubsSkuQuery : suspend (CoroutineScope) -> ProductDetailsResult? {
    override suspend fun invoke(scope: CoroutineScope): ProductDetailsResult? {
        val list = mutableListOf<String>()

        BillingManager.skuIdsListener?.subsSkus?.takeIf { it.isNotEmpty() }?.let { list.addAll(it) }

        // An empty list returns before any request.
        if (list.isEmpty()) {
            return null
        }

        return BillingManager.billingClient?.fetchProductDetails(BillingClient.SkuType.SUBS, list)
    }
}
