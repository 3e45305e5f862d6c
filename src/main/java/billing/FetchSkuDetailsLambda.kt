/*
 * Loads in-app and subscription product details from Google Play at the same time on the IO
 * dispatcher. It merges the lists from results whose response code is OK and that are not empty.
 * It then replaces BillingCacheMgr's SKU list with entries built from them. skuDetailsFetched is
 * set for the whole run and cleared on both exits.
 */
package billing

import app.media.BehaviorEventNames
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class FetchSkuDetailsLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BillingCacheMgr.skuDetailsFetched = true
        // Both fetches start before either is awaited, so they run in parallel and the total wait
        // is roughly the slower of the two.
        val inApp = scope.async(Dispatchers.IO, block = InAppSkuFetcher())
        val sub = scope.async(Dispatchers.IO, block = SubsSkuFetcher())
        // 合并所有 SkuDetail
        val skuDetailLists = ArrayList<ProductDetails>()

        // 获取 inAppSkuDetail，并添加到列表
        inApp.await()?.let { result ->
            if (result.billingResult?.responseCode == BillingResponseCode.OK) {
                result.productDetailsList?.takeIf { it.isNotEmpty() }?.let {
                    skuDetailLists.addAll(it)
                }
            }
        }

        // 获取 subsSkuDetail，并添加到列表
        sub.await()?.let { result ->
            if (result.billingResult?.responseCode == BillingResponseCode.OK) {
                result.productDetailsList?.takeIf { it.isNotEmpty() }?.let {
                    skuDetailLists.addAll(it)
                }
            }
        }

        // If neither query returned products, the cached list is left untouched and listeners are
        // not notified; an analytics event records the empty result with sku "null".
        if (skuDetailLists.isEmpty()) {
            BehaviorEventNames.logEvent(
                "Vip_Goods_Form_Gp",
                hashMapOf(
                    "sku" to "null",
                )
            )
            BillingCacheMgr.skuDetailsFetched = false
            return
        }
        BillingCacheMgr.skuDetailList.clear()
        BillingCacheMgr.skuDetailList.addAll(BillingCacheMgr.buildSkuDetails(skuDetailLists))
        // Listeners are told to refresh only after the cache holds the new list.
        BillingClientCallBackMgr.notifyRefreshed()
        BehaviorEventNames.logEvent(
            "Vip_Goods_Form_Gp",  // 埋点事件名
            hashMapOf("sku" to skuDetailLists.toString())  // 埋点数据
        )
        BillingCacheMgr.skuDetailsFetched = false
    }
}
