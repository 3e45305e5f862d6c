/*
 * Keeps process-wide billing state: the store's purchases, in-app purchase beans, product details
 * with a snapshot of the previous list, goods models, the subscription end time, VIP validity and
 * back-eligibility flags. refreshPurchases asks BillingManager for purchases. processPurchases
 * splits them into subscriptions and in-app items by the ids from skuIdsListener, syncs the
 * subscriptions, and hands off to handleUnconsumedPurchases. That step queries back eligibility
 * when a device id exists; otherwise it checks unconsumed orders, reports pending orders, or
 * notifies listeners. fetchSkuDetailList snapshots the current products before launching
 * FetchSkuDetailsLambda on the IO dispatcher, and buildSkuDetails turns store ProductDetails into
 * ProductInfo.
 */
package billing

import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import api.BillingApi
import app.device2.DeviceApi
import app.media.BehaviorEventNames
import billing.product.ProductInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.dordeno.mobile.componnent.qviapservice.base.entity.SubscriptionOfferDetails
import com.xy.googlepaylib.bean.PurchaseBean
import com.xy.googlepaylib.db.entity.DBCreditInfo
import com.xy.googlepaylib.vipPerform.BillingBackEligibilityResponse
import com.xy.googlepaylib.vipPerform.BillingCreditQueryDeviceResponse
import com.xy.googlepaylib.vipPerform.BillingOrderChecker
import com.xy.googlepaylib.vipPerform.ConsumeOrderHelper
import com.xy.googlepaylib.vipPerform.VcmGoodsModelResponse
import config.ConfigHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import credit.CreditDatabase
import util.DateFormatter
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver
import org.json.JSONArray
import io.reactivex.schedulers.Schedulers
import subscribe.SubscribePreferences

object BillingCacheMgr {

    // ========== 常量定义 ==========
    private const val PREF_SUBSCRIBE_PURCHASE_TIME = "subscribe_purchase_time"
    /**
     * Event name logged both when the store returns purchases and when it returns none.
     */
    private const val EVENT_PURCHASE_FORMAT_GP = "Vip_Purchase_Form_Gp"

    // ========== 状态变量 ==========
    internal var skuDetailsFetched = false
    /**
     * Re-entry guard: while true, refreshPurchases drops new calls instead of queuing them; it is
     * cleared before handleUnconsumedPurchases runs.
     */
    internal var queryingPurchases = false
    private var subscribeEndTime = 0L
    private var vipValid = false
    /**
     * Volatile because setBackEligible and handleBackEligibility may write it from different
     * threads.
     */
    @Volatile
    private var isBackEligible = false
    private var needsRefresh = false

    // 核心业务数据
    private val purchaseBeans = mutableListOf<PurchaseBean>()
    internal val skuDetailList = mutableListOf<ProductInfo>()
    /**
     * Copy of skuDetailList taken before each fetch, so getCachedSkuDetailList still has data
     * while the live list is being refilled.
     */
    private val cachedSkuDetailList = mutableListOf<ProductInfo>()
    private val vcmGoodsList = mutableListOf<VcmGoodsModelResponse.VcmGoodsModel>()
    private val purchases = mutableListOf<Purchase>()

    /**
     * Clearing eligibility also raises needsRefresh; setting it leaves needsRefresh as it was.
     */
    fun setBackEligible(backEligible: Boolean) {
        if (!backEligible) needsRefresh = true
        isBackEligible = backEligible
    }

    // ========== 公共方法 ==========
    fun setNeedsRefresh(needsRefresh: Boolean) {
        BillingCacheMgr.needsRefresh = needsRefresh
    }

    fun setSubscribeEndTime(subscribeEndTime: Long) {
        BillingCacheMgr.subscribeEndTime = subscribeEndTime
    }

    /**
     * Mirrors the flag into SubscribePreferences.userAdvertStatus so the stored status follows
     * every change.
     */
    fun setVipValid(vipValid: Boolean) {
        BillingCacheMgr.vipValid = vipValid
        SubscribePreferences.userAdvertStatus = vipValid
    }

    // ========== 初始化和刷新方法 ==========

    /**
     * 查询设备的积分信息
     */
    fun queryCredit(callback: ResultCallback? = null) {
        // Needs user info with a non-empty device id; without one the callback fails at once and
        // nothing is queried. No observeOn is applied, so CreditQueryCallback is not moved to the
        // main thread.
        if (DeviceApi.getUserInfo() != null && !TextUtils.isEmpty(DeviceApi.getUserInfo().deviceId)) {
            BillingApi.queryCreditByDevice()
                .subscribeOn(Schedulers.io())
                .subscribe(CreditQueryCallback(callback))
            return
        }
        callback?.onFailure()
    }

    /**
     * 查询采购记录
     */
    fun refreshPurchases(isRestore: Boolean = false) {
        // A second call while a query is in flight is dropped, not queued.
        if (queryingPurchases) return
        queryingPurchases = true
        BillingManager.queryPurchasesWithListener { _, billingPurchaseList ->
            if (billingPurchaseList != null && !billingPurchaseList.isEmpty()) {
                processPurchases(billingPurchaseList, isRestore)
            } else {
                BehaviorEventNames.logEvent(
                    EVENT_PURCHASE_FORMAT_GP,
                    hashMapOf("sku" to "billingPurchaseList.size isEmpty")
                )
                // With no purchases, stale in-app beans are dropped and the chain still continues
                // with no unconsumed items, so eligibility and pending-order reporting still run.
                purchaseBeans.clear()
                queryingPurchases = false
                handleUnconsumedPurchases(false, false, ArrayList())
            }
        }
    }

    /**
     * 查询商品详情
     */
    fun fetchSkuDetailList() {
        // 如果已经获取过，直接返回
        if (skuDetailsFetched) return

        // 缓存现有数据
        cachedSkuDetailList.apply {
            // The snapshot is taken before the asynchronous fetch replaces skuDetailList.
            clear()
            addAll(skuDetailList)
        }

        // 异步查询商品详情
        CoroutineScope(Dispatchers.IO).launch(block = FetchSkuDetailsLambda())
    }

    /**
     * 处理商品详情结果
     */
    suspend fun buildSkuDetails(list: List<ProductDetails>?): List<ProductInfo> {
        // A null store result yields an empty list, not an error.
        if (list == null) return emptyList()

        val productInfoList = mutableListOf<ProductInfo>()
        // Each ProductDetails yields exactly one ProductInfo, in the same order as the input.
        list.map { details ->
            val productInfo = ProductInfo(details.productId).apply {
                name = details.productType
                price = details.description

                // In-app products read oneTimePurchaseOfferDetails; when it is missing, the
                // nullable fields stay null and introPriceMicros becomes 0.
                if (details.productType == BillingClient.ProductType.INAPP) {
                    // 内购商品
                    val inAppDetails = details.oneTimePurchaseOfferDetails
                    introPeriod = inAppDetails?.formattedPrice
                    introPriceMicros = inAppDetails?.priceAmountMicros ?: 0
                    offerToken = inAppDetails?.priceCurrencyCode
                } else {
                    // 订阅商品
                    details.subscriptionOfferDetails?.takeIf { it.isNotEmpty() }?.let { offers ->
                        val offerDetailsList = offers.mapNotNull { offer ->
                            try {

                                // Each offer's pricing phases are serialized with Gson and
                                // reparsed as a JSONArray. An offer that throws is dropped by
                                // mapNotNull, so offerDetails can hold fewer entries than offers.
                                SubscriptionOfferDetails(
                                    offer.offerToken, offer.offerTags, "", "",
                                    JSONArray(
                                        Gson().toJson(offer.pricingPhases.pricingPhaseList)
                                    )
                                )
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                null
                            }


                        }
                        offerDetails = offerDetailsList

                        // 设置第一个offer的信息
                        val firstProductInfoPlan = offers.first().pricingPhases.pricingPhaseList[0]
                        // These fields always come from the first pricing phase of the first
                        // offer.
                        introPriceMicros = firstProductInfoPlan.priceAmountMicros
                        offerToken = firstProductInfoPlan.priceCurrencyCode
                        introPeriod = firstProductInfoPlan.formattedPrice
                        productName = firstProductInfoPlan.billingPeriod

                        // 处理有限周期的优惠价
                        if (offers.size > 0) {
                            // These fields are only overwritten when that phase is
                            // FINITE_RECURRING with a price above zero. Example: 990000 micros,
                            // finite-recurring sets priceMicros to 990000, and priceFormatted
                            // copies introPeriod, which holds that same phase's formattedPrice. A
                            // free phase or an infinite one leaves them unset.
                            offers[0].pricingPhases.pricingPhaseList[0].let { firstOfferPlan ->
                                if (firstOfferPlan.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING
                                    && firstOfferPlan.priceAmountMicros > 0
                                ) {
                                    freeTrialPeriod = firstOfferPlan.formattedPrice
                                    introPrice = firstOfferPlan.billingPeriod
                                    priceMicros = firstOfferPlan.priceAmountMicros
                                    priceFormatted = introPeriod
                                }
                            }
                        }
                    }
                }
            }

            productInfoList.add(productInfo)
        }
        return productInfoList
    }

    // ========== 数据处理方法 ==========

    /**
     * 处理采购记录
     */
    fun processPurchases(billingPurchaseList: List<Purchase>, isRestore: Boolean) {
        // Set before the split, so it holds even when every purchase turns out to be in-app.
        SubscribePreferences.setHasSubscribeOrders(true)

        // 获取所有商品ID
        var allSkuIds: List<String>? = null
        // Without skuIdsListener, allSkuIds stays null and every purchase is treated as in-app.
        val dialog = BillingManager.skuIdsListener
        if (dialog != null) {
            allSkuIds = dialog.skuIds
        }

        // 区分订阅和内购
        val billingSubsList: MutableList<Purchase> = mutableListOf<Purchase>()
        val billingIapList: MutableList<Purchase> = mutableListOf<Purchase>()
        for (purchase: Purchase in billingPurchaseList) {
            // Classified by the first product id only. Example: a purchase for [a, b], where only
            // b is a subscription id, goes to the in-app list.
            if (allSkuIds != null && allSkuIds.contains(purchase.products[0])) billingSubsList.add(purchase)
            else billingIapList.add(purchase)
        }

        BehaviorEventNames.logEvent(
            EVENT_PURCHASE_FORMAT_GP,
            hashMapOf("purchase" to billingPurchaseList.toString())
        )

        // 同步订阅类商品
        // The store's purchases are kept: the VIP state reads the subscriptions among them.
        setPurchases(billingPurchaseList)
        // Only subscriptions are synced here; in-app items go through the unconsumed-order path.
        PurchaseUtils.syncPurchases(billingSubsList)

        // 处理内购商品
        if (!billingIapList.isEmpty()) {
            // Beans are replaced only when in-app purchases exist; the else branch keeps the
            // previous beans.
            purchaseBeans.clear()
            purchaseBeans.addAll(PurchaseUtils.toPurchaseBeans(billingIapList))
            // The guard is cleared before the hand-off, so a new refresh may start while
            // eligibility or order checks are still running.
            queryingPurchases = false
            handleUnconsumedPurchases(isRestore, true, billingIapList)
        } else {
            queryingPurchases = false
            handleUnconsumedPurchases(isRestore, false, billingIapList)
        }
    }

    /**
     * 检查未消耗的订单
     */
    fun checkUnconsumedPurchases(unConsumePurchaseList: List<Purchase>, isRestore: Boolean = false) {
        // The check runs on the io scheduler, and its result reaches PurchaseCheckCallback on the
        // main thread.
        BillingOrderChecker.checkPurchases(unConsumePurchaseList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PurchaseCheckCallback(isRestore))
    }

    /**
     * 有设备ID时先查询回补资格，否则直接处理未消耗的订单
     */
    fun handleUnconsumedPurchases(
        isRestore: Boolean = false,
        hasUnconsumed: Boolean,
        unConsumePurchaseList: List<Purchase>
    ) {
        // With a device id, EligibilityCallback receives the same three arguments, and the local
        // path below is skipped by the return.
        if (DeviceApi.getUserInfo() != null && !TextUtils.isEmpty(DeviceApi.getUserInfo().deviceId)) {
            BillingApi.queryBackEligibility()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EligibilityCallback(isRestore, hasUnconsumed, unConsumePurchaseList))
            return
        }
        // Resets the guard for callers that reach this method directly.
        queryingPurchases = false
        if (hasUnconsumed) {
            checkUnconsumedPurchases(unConsumePurchaseList, isRestore)
        } else {
            // With no unconsumed in-app items, pending orders are reported first and
            // StateSyncCallback follows. Otherwise the state change is announced immediately.
            if (ConsumeOrderHelper.hasPendingOrders()) {
                ConsumeOrderHelper.startReportOrderToServer(StateSyncCallback(isRestore))
            } else {
                BillingClientCallBackMgr.notifyStateChanged(isRestore)
            }
        }
    }

    /**
     * 处理回补资格的查询结果
     */
    internal fun handleBackEligibility(model: BillingBackEligibilityResponse.BillingBackEligibilityModel?) {
        // A null model leaves all state unchanged.
        if (model == null) return
        if (model.haveRight) {
            SubscribePreferences.setHasSubscribeOrders(true)
            val endTime = model.endTime
            // A zero or negative endTime keeps the previously stored end time.
            if (endTime > 0L) {
                setSubscribeEndTime(endTime)
            }
            val systemDate = model.systemDate
            // VIP is valid only when systemDate lies strictly between orgianlEndTime and endTime.
            // Example: 100 and 200 give true at 150, but false at 100 or 200. Without haveRight,
            // the VIP state is untouched.
            if (systemDate > model.orgianlEndTime && systemDate < model.endTime) {
                setVipValid(true)
            } else {
                setVipValid(false)
            }
        }
        // This path only ever sets the flag to true; clearing it goes through setBackEligible.
        if (model.haveRight && !model.haveCollect) {
            isBackEligible = true
        }
    }

    /**
     * Replaces the contents of the list in place rather than swapping the list object.
     */
    fun setPurchases(purchases: List<Purchase>) {
        BillingCacheMgr.purchases.clear()
        BillingCacheMgr.purchases.addAll(purchases)
    }

    fun setPurchaseBeans(purchaseBeans: List<PurchaseBean>) {
        BillingCacheMgr.purchaseBeans.clear()
        BillingCacheMgr.purchaseBeans.addAll(purchaseBeans)
    }

    /**
     * When non-empty, this returns the backing list itself, so callers see later changes.
     */
    fun getPurchaseBeans(): List<PurchaseBean> {
        if (!purchaseBeans.isEmpty()) {
            return purchaseBeans
        }
        return emptyList()
    }

    fun setVcmGoods(vcmGoodsList: List<VcmGoodsModelResponse.VcmGoodsModel>) {
        BillingCacheMgr.vcmGoodsList.clear()
        BillingCacheMgr.vcmGoodsList.addAll(vcmGoodsList)
    }

    fun getPurchases(): List<Purchase> {
        if (!purchases.isEmpty()) {
            return purchases
        }
        return emptyList()
    }

    /**
     * With a valid VIP, this formats subscribeEndTime as date and time in debug builds and as a
     * date otherwise. Without one, it returns the stored preference, which defaults to empty.
     */
    fun getSubscribePurchaseTime(): String {
        var data = ""
        if (vipValid) {
            data = if (ConfigHelper.isAppDebug) DateFormatter.formatDateTime(subscribeEndTime)
            else DateFormatter.formatDate(subscribeEndTime)
        } else {
            data = SubscribePreferences.getString(PREF_SUBSCRIBE_PURCHASE_TIME, "")
        }
        return data
    }

    fun getSubscribeEndTime(): Long {
        return subscribeEndTime
    }

    fun getSkuDetailList(): List<ProductInfo> {
        if (!skuDetailList.isEmpty()) {
            return skuDetailList
        }
        return emptyList()
    }

    /**
     * Order of preference: the live list, then the pre-fetch snapshot, then an empty list.
     */
    fun getCachedSkuDetailList(): List<ProductInfo> {
        if (!skuDetailList.isEmpty()) {
            return skuDetailList
        }
        if (!cachedSkuDetailList.isEmpty()) {
            return cachedSkuDetailList
        }
        return emptyList()
    }

    /**
     * Unlike the other getters, this returns the backing list even when it is empty.
     */
    fun getVcmGoods(): List<VcmGoodsModelResponse.VcmGoodsModel> {
        return vcmGoodsList
    }

    /**
     * These capability checks return true unconditionally; isAvailableFor ignores skuId.
     */
    fun isInAppSupported(): Boolean {
        return true
    }

    fun isSkuDetailsEnabled(): Boolean {
        return true
    }

    fun isVipEnabled(): Boolean {
        return true
    }

    fun isLocalVipEnabled(): Boolean {
        return true
    }

    fun isAvailableFor(skuId: String?): Boolean {
        return true
    }

    // ===== 内部回调类 =====
    private class CreditQueryCallback(private val callback: ResultCallback?) :
        SingleObserver<BillingCreditQueryDeviceResponse> {
        /**
         * The Disposable is not kept, so the query cannot be cancelled from here.
         */
        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(t: BillingCreditQueryDeviceResponse) {
            // An empty response creates a record: a blank record is saved, and its return value
            // goes into a second record with zero counts.
            if (t.data.isEmpty()) {
                val uid = CreditDatabase.getInstance().getDao()
                    ?.save(DBCreditInfo())
                CreditDatabase.getInstance().getDao()?.save(DBCreditInfo(uid, 0, 0))
            } else {
                // Otherwise, the first entry's leftValue becomes the credit count, either in a new
                // record or in the first stored one.
                var uid =
                    CreditDatabase.getInstance().getDao()?.getAllCredits()
                if (uid == null || uid.isEmpty()) {
                    val id = CreditDatabase.getInstance().getDao()
                        ?.save(DBCreditInfo())
                    CreditDatabase.getInstance().getDao()
                        ?.save(
                            DBCreditInfo(
                                id,
                                t.data[0].leftValue.toInt(),
                                0
                            )
                        )
                } else {
                    // Only the first stored record is updated.
                    val info: DBCreditInfo = uid[0]!!
                    info.creditCount = t.data[0].leftValue.toInt()
                    CreditDatabase.getInstance().getDao()?.save(info)
                }
            }
            // Success is reported even when getDao returned null and no write happened.
            callback?.onSuccess()
        }

        /**
         * Any error from the query is reported only as onFailure, with no detail.
         */
        override fun onError(e: Throwable) {
            callback?.onFailure()
        }
    }
}
