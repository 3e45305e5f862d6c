/*
 * Wraps Google Play Billing in one process-wide object. startConnection must run first: it builds
 * the client once, with a purchases listener through which every later purchase update arrives.
 * launchPurchase looks up product details and calls launchBillingFlow, which records
 * selectedProduct, autoConsume and pendingProductIds; the listener and consumePurchases later read
 * those fields to decide what to consume, acknowledge and save. Query methods report bad input or
 * a client that isn't ready to their callbacks with results built by buildResult. The RxJava
 * chains run the consume, acknowledge and query work on the io scheduler.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.xy.googlepaylib.bean.PayMessage
import com.xy.googlepaylib.vipPerform.ConsumeOrderHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object BillingManager {

    /**
     * Created once by startConnection; until then every call made through it with ?. does nothing.
     */
    internal var billingClient: BillingApiImpl? = null
    /**
     * Set by launchBillingFlow and read by the purchases listener, which saves orders only for
     * purchases whose first product id equals this product's id.
     */
    private var selectedProduct: ProductDetails? = null
    internal val tokenStore: MutableList<String>? = null

    /**
     * Holds the ids of in-app products launched through launchBillingFlow; consumePurchases sends
     * unacknowledged purchases of these products to acknowledgePurchases as well.
     */
    internal val pendingProductIds = mutableSetOf<String>()
    /**
     * Starts true and is overwritten on each launch with the PayMessage's flag; when false, the
     * listener skips consuming and order saving but still caches and notifies.
     */
    private var autoConsume = true

    /**
     * Supplies the zone and profile tag used by launchPurchase and the skuIds excluded by
     * consumePendingPurchases.
     */
    private var productIdsListener: SkuIdsListener? = null

    fun startConnection(
        context: Context,
        skuIdsListener: SkuIdsListener,
        billingConnectionListener: BillingConnectionCallback
    ) {
        if (billingClient?.isReady() == false) return
        if (billingClient == null) {
            val appContext = context.applicationContext
            // Ignores null or empty updates entirely, so nothing is cached or notified for them.
            val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
                if (purchases == null || purchases.isEmpty()) return@PurchasesUpdatedListener
                if (autoConsume) {
                    // Consuming happens before orders are saved, and both happen only in
                    // auto-consume mode.
                    consumePurchases(purchases)
                    //save order id
                    val validPurchase = mutableListOf<Purchase>()
                    for (purchase in purchases) {
                        // Only the first product of each purchase is compared; a null
                        // selectedProduct matches nothing, so no order is saved.
                        val sku = purchase.products[0]
                        if (sku == selectedProduct?.productId) {
                            validPurchase.add(purchase)
                        }
                    }
                    if (validPurchase.isNotEmpty()) {
                        validPurchase.forEach {
                            ConsumeOrderHelper.saveOrder(
                                it.orderId, ConsumeOrderHelper.serializePurchase(it))
                        }
                    }
                }
                // Caching happens whether or not auto-consume is on, so the cache always reflects
                // the latest non-empty update.
                BillingCacheMgr.setPurchaseBeans(PurchaseUtils.toPurchaseBeans(purchases))
                BillingCacheMgr.setPurchases(purchases)

                //success callback
                try {
                    // Only the first purchase of the update is reported; success means the
                    // response code is OK.
                    val products = purchases[0]?.products
                    if (!products.isNullOrEmpty()) {
                        val productId = products[0]
                        val orderId = purchases[0]?.orderId
                        val isSuccess = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                        BillingClientCallBackMgr.notifyResult(
                            billingResult.responseCode, isSuccess, productId, orderId
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            billingClient = BillingApiImpl(appContext, billingConnectionListener, purchasesUpdatedListener)
        }
        this.productIdsListener = skuIdsListener
    }

    fun launchPurchase(activity: Activity, payMessage: PayMessage) {
        if (!isReady()) return
        // The product-details callback runs later, so a weak reference lets the activity be
        // collected meanwhile; if it has been collected, no flow is started.
        val activityWR = WeakReference(activity)
        val productIds: MutableList<String> = mutableListOf(payMessage.skuId)
        val isSubs = PurchaseUtils.isSubsSku(payMessage.skuId)
        val isInApp = PurchaseUtils.isInAppSku(payMessage.skuId)
        var accountId = PurchaseUtils.getGoogleAndroidId()
        var profileId = ""
        // profileId stays empty unless an account id exists. It is built as zone_tag; a blank tag
        // becomes nan, and a null zone is written by the template as "null", so no zone and no tag
        // give "null_nan".
        if (!accountId.isNullOrEmpty()) {
            val zoneId = productIdsListener?.getZone()?.let { PurchaseUtils.parseZone(it) }
            var pkg = productIdsListener?.getProfileTag()
            if (pkg.isNullOrEmpty()) {
                pkg = "nan"
            }
            profileId = "${zoneId}_${pkg}"
        }
        // The query type comes from isSubs alone, while isInApp is passed on to decide whether the
        // product is tracked in pendingProductIds.
        queryProductDetailsList(if (isSubs) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP, productIds, ProductDetailsResponseListener { _, productDetailsList ->
            if (activityWR.get() != null) {
                if (productDetailsList.isNotEmpty()) {
                    // Only the first returned detail is launched; an empty list silently ends the
                    // purchase attempt.
                    productDetailsList[0]?.let {
                        launchBillingFlow(activityWR.get()!!, it, isInApp, accountId, profileId, payMessage.autoConsume, payMessage.isUpgrade, payMessage.oldPurchaseToken)
                    }
                }
            }
        })
    }

    fun queryProductDetailsList(
        skuType: String, productIds: List<String>?,
        listener: ProductDetailsResponseListener?
    ) {
        // Empty or null ids are answered with an ERROR result and an empty list, without
        // contacting the client.
        if (productIds.isNullOrEmpty()) {
            listener!!.onProductDetailsResponse(buildResult(-2), mutableListOf())
            return
        }
        val client = billingClient
        // A client that exists but isn't ready is answered with SERVICE_DISCONNECTED.
        if (client?.isReady() == false) {
            listener?.onProductDetailsResponse(buildResult(-1), mutableListOf())
            return
        }
        client?.queryProductDetails(skuType, productIds, ProductDetailsResponseListener { billingResult, productDetailsList ->
            listener?.onProductDetailsResponse(billingResult, productDetailsList)
        })
    }

    fun launchBillingFlow(activity: Activity, product: ProductDetails, isInApp: Boolean, accountId: String?,
                          profileId: String?, autoConsume: Boolean, isUpgrade: Boolean, oldPurchaseToken: String?) {
        if (billingClient?.isReady() == false) return
        // These fields must be set before the flow starts, because the purchases listener reads
        // them when the result arrives.
        this.autoConsume = autoConsume
        selectedProduct = product
        if (isInApp) {
            pendingProductIds.add(product.productId)
        }
        billingClient?.launchBillingFlow(activity, product, accountId, profileId, autoConsume, isUpgrade, oldPurchaseToken)
    }


    /**
     * Both suspend queries run on Dispatchers.IO; their result depends on the given query objects.
     */
    suspend fun queryInAppDetails(): ProductDetailsResult? = withContext(Dispatchers.IO, InAppSkuQuery())

    suspend fun queryProductDetailsAsync(): ProductDetailsResult? = withContext(Dispatchers.IO, SubsSkuQuery())

    internal fun queryPurchasesSingle(listener: PurchasesListener?): Single<PurchasesResult> {
        // Turns the client's callback into a Single that emits once with the purchases and their
        // billing result.
        return Single.create { e: SingleEmitter<PurchasesResult> ->
            billingClient?.queryPurchasesAsync({ billingResult, list ->
                e.onSuccess(PurchasesResult(billingResult, list as List<Purchase>))
            }, listener)
        }
    }

    internal fun queryPurchaseHistorySingle(): Single<PurchaseHistoryResult> {
        return Single.create { e: SingleEmitter<PurchaseHistoryResult> ->
            billingClient?.queryPurchaseHistoryAsync { billingResult, list ->
                e.onSuccess(PurchaseHistoryResult(billingResult, list as List<PurchaseHistoryRecord>))
            }
        }
    }

    internal fun consumePendingPurchases(purchasesResult: PurchasesResult): Observable<PurchasesResult> {
        return Observable.create<PurchasesResult> { e ->
            val purchasesList = purchasesResult.purchasesList
            // With nothing to consume, the input result is passed through unchanged.
            if (purchasesList.isEmpty()) {
                e.onNext(purchasesResult)
                return@create
            }
            val skuIds = productIdsListener?.skuIds
            val tokens: MutableList<String> = ArrayList()
            for (purchase in purchasesList) {
                // A purchase is consumed only if it is PURCHASED, not acknowledged, and its first
                // product is not in the listener's skuIds; for example, of two such purchases
                // where one product is listed, only the other's token is sent.
                val isExcluded = skuIds != null && skuIds.contains(purchase.products[0])
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged && !isExcluded) {
                    tokens.add(purchase.purchaseToken)
                }
            }
            if (tokens.isEmpty()) {
                e.onNext(purchasesResult)
                return@create
            }
            billingClient?.consumeTokens(tokens) { consumedResult ->
                val billingResult = consumedResult.billingResult
                // On OK the emitted result pairs the OK billing result with the consumed purchases
                // list; any other code emits the consume result as it is.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    e.onNext(PurchasesResult(billingResult, consumedResult.purchasesList))
                } else {
                    e.onNext(consumedResult)
                }
            }
        }.onErrorReturn { purchasesResult } // fall back to the original result on error
    }

    fun queryPurchasesWithListener(listener: PurchasesUpdatedListener?) {
        // When the client isn't ready, the listener gets SERVICE_DISCONNECTED and a null list at
        // once, on the caller's thread.
        if (billingClient?.isReady() == false) {
            listener?.onPurchasesUpdated(buildResult(-1), null)
            return
        }
        // query on the io scheduler, deliver on the main thread
        Observable.just(true)
            .flatMap(PurchasesQueryMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(PurchasesResultMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PurchasesUpdatedObserver(listener))
    }

    fun queryPurchaseHistoryAsync(purchasesUpdatedListener: PurchaseHistoryResponseListener) {
        if (billingClient?.isReady() == false) {
            purchasesUpdatedListener.onPurchaseHistoryResponse(buildResult(-1), null)
            return
        }
        // This chain has no main-thread step, so the history listener is called on an io thread.
        Observable.just(true)
            .flatMap(PurchaseHistoryQueryMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(PurchaseHistoryObserver(purchasesUpdatedListener))
    }

    fun acknowledgePurchases(purchasesList: List<Purchase>) {
        // Tokens of the given purchases go through TokenFetcher on io, and ConsumedTokenObserver
        // handles the result on the main thread.
        Single.just(purchasesList)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(TokenFetcher)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsumedTokenObserver())
    }

    fun consumePurchases(purchases: List<Purchase>?) {
        if (purchases == null) return
        val tokens = mutableListOf<String>()
        val thirdParty = mutableListOf<Purchase>()
        for (purchase in purchases) {
            // Every purchased, unacknowledged token is consumed without a callback; those whose
            // first product is in pendingProductIds are also handed to acknowledgePurchases.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                if (pendingProductIds.contains(purchase.products[0])) {
                    thirdParty.add(purchase)
                }
                val token = purchase.purchaseToken
                tokens.add(token)
            }
        }
        if (tokens.isNotEmpty()) {
            billingClient?.consumeTokens(tokens, null)
        }
        if (thirdParty.isNotEmpty()) {
            acknowledgePurchases(thirdParty)
        }
    }

    fun consumePurchase(purchase: Purchase) {
        billingClient?.consumePurchase(purchase)
    }

    val skuIdsListener: SkuIdsListener? get() = productIdsListener

    fun isProductSupported(productType: String?): Boolean {
        // Returns false for a null type or when no client exists.
        if (productType == null) return false
        return billingClient?.isFeatureSupported(productType) ?: false
    }

    /**
     * A missing client counts as not ready.
     */
    fun isReady(): Boolean = billingClient?.isReady() == true

    private fun buildResult(state: Int): BillingResult {
        // -1 maps to SERVICE_DISCONNECTED; -2 and any other value map to ERROR.
        val code = when (state) {
            -2 -> BillingClient.BillingResponseCode.ERROR
            -1 -> BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
            else -> BillingClient.BillingResponseCode.ERROR
        }
        return BillingResult.newBuilder().setResponseCode(code).build()
    }

    /**
     * Collects every purchase token, consumes them through the client, and emits the list the
     * client reports back.
     */
    object TokenFetcher : Function1<List<Purchase>, SingleSource<out List<String>>> {
        override fun invoke(purchases: List<Purchase>): SingleSource<out List<String>> {
            return Single.create<List<String>> { e ->
                val tokens = mutableListOf<String>()
                for (purchase in purchases) {
                    tokens.add(purchase.purchaseToken)
                }
                billingClient?.consumeTokensWithResult(tokens, object : Function1<List<String>, Unit> {
                    override fun invoke(results: List<String>) {
                        for (token in results) {
                            // Each returned token is inserted at the front of tokenStore; ?. skips
                            // this while the store is null.
                            tokenStore?.add(0, token)
                        }
                        e.onSuccess(results)
                    }
                })
            }
        }
    }

    /**
     * Errors are ignored, so a failed consume leaves pendingProductIds as it was.
     */
    class ConsumedTokenObserver : SingleObserver<List<String>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(tokens: List<String>) {
            for (token in tokens) {
                pendingProductIds.remove(token)
            }
        }
        override fun onError(e: Throwable) {}
    }
}
