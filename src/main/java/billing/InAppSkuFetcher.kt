/*
 * A suspend function object that returns BillingManager's in-app product details result when
 * invoked, possibly null.
 */
package billing

import com.android.billingclient.api.ProductDetailsResult
import kotlinx.coroutines.CoroutineScope

/**
 * 查询内购商品详情
 */
class InAppSkuFetcher : suspend (CoroutineScope) -> ProductDetailsResult? {
    override suspend fun invoke(scope: CoroutineScope): ProductDetailsResult? {
        return BillingManager.queryInAppDetails()
    }
}
