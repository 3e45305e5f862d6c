/*
 * A suspend function object that returns BillingManager.queryProductDetailsAsync's product details
 * result when invoked, possibly null.
 */
package billing

import com.android.billingclient.api.ProductDetailsResult
import kotlinx.coroutines.CoroutineScope

/**
 * 查询订阅商品详情
 */
class SubsSkuFetcher : suspend (CoroutineScope) -> ProductDetailsResult? {
    override suspend fun invoke(scope: CoroutineScope): ProductDetailsResult? {
        return BillingManager.queryProductDetailsAsync()
    }
}
