/*
 * Wraps a Play Billing client so the rest of the app can connect, query products and purchases,
 * and start purchase or consume flows. Construction builds the client and starts connecting at
 * once. Connection results go through onBillingSetupFinished and onBillingServiceDisconnected,
 * which retry with a doubling delay posted on the main looper. Query methods return early or give
 * BILLING_UNAVAILABLE while the client is not ready. Otherwise they launch coroutines that call
 * the library's suspend extensions and pass the results to listeners. In-app purchases found by a
 * query are saved through ConsumeOrderHelper, and consumePurchase removes them once consumption
 * succeeds.
 */
package billing

import app.media.BehaviorEventNames
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.xy.googlepaylib.vipPerform.ConsumeOrderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlinx.coroutines.withContext

/**
 * The instance is passed to the builder as the purchases listener and to startConnection as the
 * state listener. It therefore receives every library callback and forwards purchase updates to
 * purchasesUpdatedListener.
 */
class BillingApiImpl(
    ctx: Context,
    private val listener: BillingConnectionCallback?,
    private val purchasesUpdatedListener: PurchasesUpdatedListener
) : BillingApi {

    override fun initialize(context: Context) {
        // No-op
    }

    /**
     * Purchase updates from the library pass straight through to the listener supplied at
     * construction, with no filtering.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
        purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchaseList)
    }

    /**
     * Reconnect attempts are posted here, so they always run on the main thread, whichever thread
     * reported the disconnect.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is the delay used by the next scheduled reconnect. It doubles after each schedule and
     * goes back to initialRetryDelay after a successful setup.
     */
    private var retryDelay = initialRetryDelay
    internal val billingClient: BillingClient = BillingClient.newBuilder(ctx.applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Kotlin runs initializers in declaration order, so handler, retryDelay and billingClient
     * already exist here. Any callback that startConnection triggers can rely on them.
     */
    init {
        listener?.onConnecting()
        billingClient.startConnection(this)
    }

    /**
     * A successful setup reports success and resets the backoff. A failure always schedules a
     * retry, but tells the listener only once isBackingOff holds. For example, with delays of
     * 1000, 2000 and 4000 the failures stay silent, and the report starts once retryDelay reaches
     * 8000.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        BehaviorEventNames.logEvent("Vip_Gp_Connect", hashMapOf("resposeCode" to responseCode.toString()))
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            listener?.onConnectionResult(true, responseCode.toString())
            retryDelay = initialRetryDelay
        } else {
            if (isBackingOff) {
                listener?.onConnectionResult(false, responseCode.toString())
            }
            scheduleReconnect()
        }
    }

    /**
     * A retry is scheduled before listeners hear of the disconnect, so the next startConnection is
     * already queued.
     */
    override fun onBillingServiceDisconnected() {
        scheduleReconnect()
        listener?.onDisconnected()
    }

    override fun isReady(): Boolean = billingClient.isReady

    /**
     * Only an OK response counts as supported; every other response code gives false.
     */
    override fun isFeatureSupported(feature: String): Boolean =
        billingClient.isFeatureSupported(feature).responseCode == BillingClient.BillingResponseCode.OK


    /**
     * Queries active in-app purchases first and passes them to purchasesEventListener. Each one is
     * stored by orderId as a pending order. If subscriptions are supported, it then queries
     * subscriptions and returns their BillingResult with the subscription purchases. Otherwise it
     * notifies purchasesUpdatedListener and returns the in-app result unchanged.
     */
    internal suspend fun queryBillingPurchases(purchasesEventListener: PurchasesListener?): PurchasesResult {
        if (!isReady()) {
            val billingResult = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                .build()
            return PurchasesResult(billingResult, emptyList())
        }
        val purchases = ArrayList<Purchase>()


        val inappParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val inAppHistoryParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP).build()

        val inAppPurchasesResult = billingClient.queryPurchasesAsync(inappParams)
        val inHistoryPurchasesResult = billingClient.queryPurchaseHistory(inAppHistoryParams)

        val billingResult = inAppPurchasesResult.billingResult
        val historyBillingResult = inHistoryPurchasesResult.billingResult


        purchasesEventListener?.onPurchasesResult(copyResult(inAppPurchasesResult))

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchaseList = inAppPurchasesResult.purchasesList

            // These saved entries are removed by consumePurchase once a consume returns OK or
            // ITEM_NOT_OWNED.
            if (!purchaseList.isNullOrEmpty()) {
                // Save the in-app purchases locally as pending orders
                for (purchase in purchaseList) {
                    ConsumeOrderHelper.saveOrder(
                        purchase.orderId,
                        ConsumeOrderHelper.serializePurchase(purchase)
                    )
                }
            }

        }

        // Without subscription support the method stops here, and the listener gets the in-app
        // response code.
        if (!isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)) {
            purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases)
            return inAppPurchasesResult
        }


        val subsInAppParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val subsInAppPurchasesResult = billingClient.queryPurchasesAsync(subsInAppParams)

        val subs_result = subsInAppPurchasesResult.billingResult
        // Subscription purchases are kept only on an OK response; on failure the returned list is
        // empty, but the failing BillingResult still goes back to the caller.
        if (subs_result.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.addAll(subsInAppPurchasesResult.purchasesList)
        }

        purchasesEventListener?.onMergedPurchasesResult(copyResult(subsInAppPurchasesResult))

        return PurchasesResult(subs_result, purchases)
    }


    /**
     * Same readiness guard as queryBillingPurchases, so callers receive a BILLING_UNAVAILABLE
     * result instead of an exception.
     */
    private suspend fun queryHistoryBilling(): PurchaseHistoryResult {
        if (!isReady()) {
            val billingResult = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                .build()
            return PurchaseHistoryResult(billingResult, emptyList())
        }

        // Only the in-app purchase history is queried
        val inAppHistoryParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        return billingClient.queryPurchaseHistory(inAppHistoryParams)
    }

    /**
     * Every SKU becomes one Product entry with the same skuType, and all of them go in a single
     * request. The caller sees the library's result directly, with no readiness check.
     */
    suspend fun fetchProductDetails(skuType: String, skuList: List<String>): ProductDetailsResult {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (sku in skuList) {
            val productParams = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(skuType)
                .build()
            productList.add(productParams)
        }

        val detailParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        return billingClient.queryProductDetails(detailParams)
    }

    // Callback-based product details query
    override fun queryProductDetails(skuType: String, skuList: List<String>, listener: ProductDetailsResponseListener) {
        // When the client is not ready this returns without calling the listener, so callers must
        // not wait for a response in that case.
        if (!isReady()) return
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch(block = SkuDetailsQuery2(listener, skuList, skuType, this@BillingApiImpl))
    }

    /**
     * Retries the billing service connection with exponential backoff, maxing out at the time
     * specified by maxRetryDelay.
     */
    override fun scheduleReconnect() {
        // The current delay is captured when the post is made, and only afterwards doubled. For
        // example, the first call waits 1000 ms and leaves 2000 for the next call. Doubling from
        // 1000 reaches the 900000 cap after ten schedules, at 1024000 before clamping.
        handler.postDelayed({
            listener?.onConnecting()
            billingClient.startConnection(this)
        }, retryDelay)
        retryDelay = min(retryDelay * 2, maxRetryDelay)
    }

    override fun queryPurchasesAsync(
        purchasesUpdatedListener: PurchasesUpdatedListener,
        purchasesEventListener: PurchasesListener?
    ) {
        if (!isReady()) return
        // Each call makes a new scope on Dispatchers.Main, so the listener runs on the main thread
        // and nothing here cancels the job.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            val purchaseResult = queryBillingPurchases(purchasesEventListener)
            purchasesUpdatedListener.onPurchasesUpdated(purchaseResult.billingResult, purchaseResult.purchasesList)
        }
    }

    override fun queryPurchaseHistoryAsync(purchasesUpdatedListener: PurchaseHistoryResponseListener) {
        if (!isReady()) return
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            val purchaseHistoryResult = queryHistoryBilling()
            // A null history list is replaced with an empty ArrayList, so the listener never
            // receives null.
            if (purchaseHistoryResult.purchaseHistoryRecordList == null) {
                purchasesUpdatedListener.onPurchaseHistoryResponse(purchaseHistoryResult.billingResult, ArrayList())
            } else {
                purchasesUpdatedListener.onPurchaseHistoryResponse(
                    purchaseHistoryResult.billingResult,
                    purchaseHistoryResult.purchaseHistoryRecordList
                )
            }
        }
    }

    /**
     * Unlike the other queries, this one has no readiness check and starts the history query right
     * away.
     */
    override fun queryPurchasesByType(skuType: String, purchasesEventListener: PurchasesListener?) {
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch(block = PurchaseHistoryQuery(skuType, this@BillingApiImpl, purchasesEventListener))
    }

    /**
     * This becomes true once retryDelay goes past 4000, after three failed schedules from the
     * initial 1000 ms, and stays true until a successful setup resets it.
     */
    val isBackingOff: Boolean
        get() = retryDelay > 4000

    companion object {
        const val initialRetryDelay: Long = 1000
        const val maxRetryDelay: Long = 900000 // 15 mins
        const val promoCode: String = "promo20firsryear"

        const val TAG: String = "BillingApiImpl"
    }

    /**
     * Builds a new PurchasesResult around the same BillingResult and the same purchases list
     * object. The list is shared, not copied.
     */
    private fun copyResult(purchasesResult: PurchasesResult): PurchasesResult {
        val billingResult = purchasesResult.billingResult
        val purchaseList = purchasesResult.purchasesList
        return PurchasesResult(billingResult, purchaseList)
    }

    fun consumeTokens(
        purchaseTokenList: List<String>,
        callback: ((PurchasesResult) -> Unit)?
    ) {
        GlobalScope.launch(block = AcknowledgeBillingPurchaseListLambda(purchaseTokenList, callback, this@BillingApiImpl))
    }

    fun consumeTokensWithResult(
        purchaseTokenList: List<String>,
        callback: ((List<String>) -> Unit)?
    ) {
        GlobalScope.launch(block = ConsumeBillingPurchasesLambda(purchaseTokenList, callback, this@BillingApiImpl))
    }

    /**
     * The saved order is removed when the item is consumed or is no longer owned. On any other
     * response code the order stays stored.
     */
    fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.consumeAsync(consumeParams) { billingResult: BillingResult, purchaseToken: String ->
            // Consumed, or the item is no longer owned
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK || billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                ConsumeOrderHelper.removeOrder(purchase.orderId)
            }
        }
    }

    fun launchBillingFlow(
        activity: Activity,
        skuDetails: ProductDetails,
        skuPrice: String?,
        skuDesc: String?,
        acknowledge: Boolean = true,
        auto: Boolean = true,
        promo: String?
    ) {
        // The purchase flow starts from a main-thread coroutine, since launching billing UI needs
        // the given Activity.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch(block = BillingPurchaseLambda(skuDetails, auto, promo, acknowledge, this@BillingApiImpl, activity))
    }


    // Queries the product details in the background; a missing list is reported as an empty one.
    private class SkuDetailsQuery2(
        private val listener: ProductDetailsResponseListener,
        private val skus: List<String>,
        private val skuType: String,
        private val billingApi: BillingApiImpl
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * The request is built and sent on Dispatchers.IO. The listener is then called back in the
         * caller's context, which is Main when started from queryProductDetails.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            val queryProductDetailsResult = withContext(Dispatchers.IO) {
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
                billingApi.billingClient.queryProductDetails(params)
            }
            // A null productDetailsList is reported as an empty mutable list, so listeners can
            // iterate without a null check.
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

    private class PurchaseHistoryQuery(
        private val skuType: String,
        private val billingApi: BillingApiImpl,
        private val listener: PurchasesListener?
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * This uses the callback form of the history query, so invoke returns at once. The result
         * arrives later, on whatever thread the library uses for callbacks.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            val params = QueryPurchaseHistoryParams.newBuilder().setProductType(skuType).build()
            billingApi.billingClient.queryPurchaseHistoryAsync(params) { billingResult, list ->
                deliverResult(listener, billingResult, list)
            }
        }

        companion object {
            /**
             * The nullable BillingResult and the untyped list are forwarded as received. Nothing
             * happens when no listener was supplied.
             */
            private fun deliverResult(
                listener: PurchasesListener?,
                billingResult: BillingResult?,
                list: List<*>?
            ) {
                listener?.onPurchasesResponse(billingResult, list)
            }
        }
    }
}
