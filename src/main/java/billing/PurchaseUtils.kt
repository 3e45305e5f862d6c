/*
 * Billing helpers that move purchase data between Play Billing purchases, server purchase info and
 * PurchaseBean, store subscription times in SubscribePreferences and fetch the advertising ID. The
 * only state held here is the cached advertising ID. SKU checks read the ID lists from
 * BillingManager's listener, and acknowledgement and the advertising ID lookup run on the io
 * scheduler.
 */
package billing

import android.annotation.SuppressLint
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.xy.googlepaylib.bean.PurchaseBean
import com.xy.googlepaylib.vipPerform.BillingVipPerformResponse
import config.ConfigHelper
import app.billing2.BillingFacade
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import subscribe.SubscribePreferences
import util.DateFormatter

object PurchaseUtils {

    /**
     * A null or empty value makes fetchGoogleAndroidId query AdvertisingIdClient again.
     */
    private var googleAndroidId: String? = null

    /**
     * Copy purchase state to PurchaseBean
     *
     * @param list the list of purchase items
     * @param info the BillingPurchaseInfo to check
     * @param purchase the destination PurchaseBean
     */
    @JvmStatic
    fun copyPurchaseState(
        list: List<Purchase>,
        info: BillingVipPerformResponse.BillingPurchaseInfo,
        purchase: PurchaseBean) {

        // The first purchase whose order ID equals either the original or the current order ID
        // wins; with no match, purchase is left unchanged.
        for (item in list) {
            if (TextUtils.equals(item.orderId, info.originalOrderId)
                || TextUtils.equals(item.orderId, info.orderId)) {
                purchase.purchaseToken = item.purchaseToken
                purchase.purchaseState = item.purchaseState
                purchase.isAcknowledged = item.isAcknowledged

                return
            }
        }
    }

    /**
     * Map a zone name to its zone index
     *
     * @param zone the zone name
     *
     * @return the zone value
     */
    @JvmStatic
    fun parseZone(zone: String): Int {
        // Names match ignoring case, and empty or unknown names both give 1: "US" gives 2 and "eu"
        // gives 1.
        return if (TextUtils.isEmpty(zone)) {
            1
        } else if (zone.equals("hz", true)) {
            0
        } else if (zone.equals("us", true)) {
            2
        } else if (zone.equals("meast", true)) {
            3
        } else if (zone.equals("in", true)) {
            4
        } else {
            1
        }
    }

    fun getGoogleAndroidId(): String? {
        return googleAndroidId
    }

    fun setGoogleAndroidId(googleAndroidId: String?) {
        PurchaseUtils.googleAndroidId = googleAndroidId
    }

    @JvmStatic
    fun fetchGoogleAndroidId(): Single<String> {
        // A cached ID is emitted as is; otherwise the lookup is deferred to subscription through
        // Single.create.
        val result: Single<String> = if (!TextUtils.isEmpty(googleAndroidId)) {
            Single.just(googleAndroidId)
        } else {
            Single.create { emitter: SingleEmitter<String> ->
                val billingDataListener = BillingFacade.billingDataListener
                val context = billingDataListener?.context
                val application = context?.applicationContext
                val advertisingId = when {
                    // Listener, context and application context must all exist, or the ID is null.
                    billingDataListener != null && context != null && application != null -> {
                        AdvertisingIdClient.getAdvertisingIdInfo(application).id
                    }
                    else -> null
                }

                googleAndroidId = advertisingId

                // A null ID throws here, and Single.create delivers that exception to the
                // subscriber as an error.
                emitter.onSuccess(advertisingId!!)
            }
        }
        // getAdvertisingIdInfo blocks, so subscription moves to the io scheduler, which also
        // applies to the cached path.
        return result.subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun isInAppSku(skuId: String): Boolean {
        // Null listener or list gives false, because == true treats null as false.
        return BillingManager.skuIdsListener?.inAppSkus?.contains(skuId) == true
    }

    @JvmStatic
    fun isSubsSku(skuId: String): Boolean {
        return BillingManager.skuIdsListener?.subsSkus?.contains(skuId) == true
    }

    @JvmStatic
    fun toPurchaseBeans(list: List<Purchase>): MutableList<PurchaseBean> {
        val beans = arrayListOf<PurchaseBean>()

        for (it in list) {
            // Skips null entries, which the non-null element type does not rule out for lists
            // passed from Java.
            if (it == null) {
                continue
            }

            val purchaseBean = PurchaseBean()

            // Only the first product ID is kept; a purchase with no products throws
            // IndexOutOfBoundsException.
            purchaseBean.id = it.products[0]
            purchaseBean.isValid = true
            purchaseBean.isAutoRenewing = it.isAutoRenewing
            purchaseBean.purchaseToken = it.purchaseToken
            purchaseBean.purchaseState = it.purchaseState
            purchaseBean.isAcknowledged = it.isAcknowledged
            purchaseBean.orderId = it.orderId

            beans.add(purchaseBean)
        }

        return beans
    }
    /**
     * Acknowledges the purchases on an io thread after an empty-list early return; the mapped
     * value is always true.
     */
    fun syncPurchases(purchaseList: List<Purchase>) {
        if (purchaseList.isEmpty()) {
            return
        }

        Observable.just(purchaseList)
                .subscribeOn(Schedulers.io())
                .map(PurchaseSyncAction(purchaseList))
                .subscribe(SyncObserver())
    }

    /**
     * Ignores the emitted value and acknowledges the list captured at construction.
     */
    class PurchaseSyncAction(private val purchaseList: List<Purchase>) : (List<Purchase>) -> Boolean {
        override fun invoke(it: List<Purchase>): Boolean {
            BillingManager.acknowledgePurchases(purchaseList)

            return true
        }
    }

    /**
     * onNext passes the value to onSyncResult, whose body is empty like the other callbacks.
     */
    class SyncObserver : Observer<Boolean> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(it: Boolean) {
            onSyncResult(it)
        }

        fun onSyncResult(it: Boolean) {
        }

        override fun onError(e: Throwable) {
        }
    }
    /**
     * Stores date and time when the config's time flag is on, and the date only otherwise.
     */
    fun saveSubscribeTime(purchaseTime: Long) {
        if (ConfigHelper.config.isTimeEnabled()) {
            SubscribePreferences
                .putString(
                    "subscribe_purchase_time",
                    DateFormatter.formatDateTime(purchaseTime)
                )
        } else {
            SubscribePreferences
                .putString(
                    "subscribe_purchase_time",
                    DateFormatter.formatDate(purchaseTime)
                )
        }
    }

    /**
     * Save Subscribe Expiry Time when user purchased subscription
     *
     * @param purchaseTime the purchase time
     * @param skuId the subscription Sku ID
     */
    @SuppressLint("SimpleDateFormat")
    fun saveSubscribeExpiry(purchaseTime: Long, skuId: String) {
        // Writes to the same key as saveSubscribeTime, so whichever of the two runs later wins.
        val previousTime = Date()
        val format = if(ConfigHelper.config.isTimeEnabled()) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        } else {
            SimpleDateFormat("yyyy-MM-dd")
        }

        previousTime.time = purchaseTime


        val calendar = Calendar.getInstance()

        calendar.time = previousTime

        // The weekly ID adds 7 days and both yearly IDs add one year; any other ID stores the
        // purchase time unshifted. Calendar rolls over, so 7 days added near a month's end lands
        // in the next month.
        when (skuId) {
            "316_premium_normal_weekly" -> {
                // one week
                calendar.add(Calendar.DATE, 7)
            }
            "316_premium_normal_yearly", "unlimited_export_yearly" -> {
                // one year
                calendar.add(Calendar.YEAR, 1)
            }
        }

        val expiryTime = calendar.time

        SubscribePreferences.putString(
            "subscribe_purchase_time",
            format.format(expiryTime)
        )
    }


}
