package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.PurchasesListener

internal class BillingApiImpl {

    // Queries the product details in the background; a missing list is reported as an empty one.
    private class SkuDetailsQuery2(
        private val listener: ProductDetailsResponseListener,
        private val skus: List<String>,
        private val skuType: String,
        private val billingApi: BillingApiImpl
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // The product list is built and the query awaited on the IO dispatcher; the listener
            // is then called in the caller's context, not on IO.
            val queryProductDetailsResult = withContext(Dispatchers.IO) {
                // One product entry per SKU, all sharing the same product type; duplicate SKUs are
                // passed through unchanged.
                val products = mutableListOf<QueryProductDetailsParams.Product>()
                for (sku in skus) {
                    val product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(skuType)
                        .build()
                    products.add(product)
                }
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build()
                getBillingClient(billingApi).queryProductDetails(params)
            }
            // A null product list is passed on as a new empty mutable list, so the listener always
            // receives a non-null list alongside the billing result.
            if (queryProductDetailsResult.productDetailsList != null) {
                listener.onProductDetailsResponse(
                    queryProductDetailsResult.billingResult,
                    queryProductDetailsResult.productDetailsList!!
                )
            } else {
                listener.onProductDetailsResponse(
                    queryProductDetailsResult.billingResult,
                    mutableListOf()
                )
            }
        }
    }

    /**
     * Forwards the purchase history for one product type to the optional listener.
     */
    private class PurchaseHistoryQuery(
        private val skuType: String,
        private val billingApi: BillingApiImpl,
        private val listener: PurchasesListener?
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val params = QueryPurchaseHistoryParams.newBuilder().setProductType(skuType).build()
            // The query returns at once; the callback fires later, possibly after invoke has
            // finished.
            getBillingClient(billingApi).queryPurchaseHistoryAsync(params) { billingResult, list ->
                deliverResult(listener, billingResult, list)
            }
        }

        companion object {
            private fun deliverResult(
                listener: PurchasesListener?,
                billingResult: BillingResult?,
                list: List<*>?
            ) {
                // With no listener the result is dropped silently; the result and list may both be
                // null.
                listener?.onPurchasesResponse(billingResult, list)
            }
        }
    }

}
