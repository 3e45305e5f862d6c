/*
 * Wraps the billing library's connection, cache and callback managers in one singleton that also
 * serves as the screens' billing implementation. connectBilling starts the store connection, keeps
 * the listener and installs this object as app.billing.BillingManager.billing. Once the connection
 * reports a result, product details and purchases are fetched again and the advertising-id fetch
 * starts. Later queries such as VIP state, readiness and the product list read BillingCacheMgr,
 * while payments and listeners go to BillingManager and BillingClientCallBackMgr.
 */
package app.billing2

import android.app.Activity
import billing.BillingCacheMgr
import billing.BillingClientCallBackMgr
import billing.BillingManager
import subscribe.SubscribePreferences
import billing.PurchaseUtils
import billing.product.ProductInfo
import androidx.annotation.Keep
import com.android.billingclient.api.Purchase
import com.xy.googlepaylib.bean.PayMessage
import billing.BillingConnectionCallback
import billing.BillingDataListener
import billing.BillingEventListener
import io.reactivex.functions.Consumer

object BillingFacade : app.billing.BillingManager.Billing {
    /**
     * Set by connectBilling and not read anywhere in this object.
     */
    var billingDataListener: BillingDataListener? = null

    @JvmStatic
    @Keep
    fun connectBilling(billingClientDataListener: BillingDataListener) {
        BillingManager.startConnection(billingClientDataListener.context,billingClientDataListener.billingClientConfig(),object :
            BillingConnectionCallback{
            override fun onConnectionResult(success: Boolean, message: String?) {
                // Runs whether success is true or false, so a failed connection still asks the
                // cache to fetch products and purchases.
                resetBilling()
                observeAdvertiseId()
            }
            override fun onDisconnected() {
            }
            override fun onConnecting() {

            }
        })
        // Assigned only after startConnection has been called, so the listener and the screens'
        // billing hook are not set before the connection starts.
        this.billingDataListener = billingClientDataListener
        app.billing.BillingManager.billing = this
    }

    // The screens' app.billing.BillingManager: VIP is a purchased subscription among the store's
    // purchases (credit packs are in-app and grant no VIP) or a valid VIP right.
    override fun isVip(): Boolean =
        BillingCacheMgr.getPurchases().any {
            // Only the first product id of each purchase decides whether it counts as a
            // subscription.
            it.purchaseState == Purchase.PurchaseState.PURCHASED && PurchaseUtils.isSubsSku(it.products[0])
        } || SubscribePreferences.userAdvertStatus

    override fun isPayReady(): Boolean = isBillingAvailable()

    override fun pay(activity: Activity, payMessage: PayMessage) = launchPayment(activity, payMessage)

    override fun restorePurchases(isRestore: Boolean) = BillingCacheMgr.refreshPurchases(isRestore)

    @JvmStatic
    @Keep
    fun getProductList(): List<ProductInfo> {
        return BillingCacheMgr.getSkuDetailList()
    }

    @JvmStatic
    @Keep
    fun launchPayment(activity: Activity, payMessage: PayMessage) {
        BillingManager.launchPurchase(activity, payMessage)
    }


    @JvmStatic
    @Keep
    fun isPurchaseReady(): Boolean {
        // Returns the cache's local VIP flag, not the connection state, which isBillingAvailable
        // reports instead.
        return BillingCacheMgr.isLocalVipEnabled()
    }

    @JvmStatic
    @Keep
    fun isBillingAvailable(): Boolean {
        return BillingManager.isReady()
    }

    @JvmStatic
    @Keep
    fun registerListener(listener: BillingEventListener) {
        BillingClientCallBackMgr.addListener(listener)
    }

    @JvmStatic
    @Keep
    fun unregisterListener(listener: BillingEventListener) {
        BillingClientCallBackMgr.removeListener(listener)
    }

    @JvmStatic
    @Keep
    fun resetBilling(refresh: Boolean = false, queryCredit: Boolean = false) {
        BillingCacheMgr.fetchSkuDetailList()
        BillingCacheMgr.refreshPurchases(refresh)
        if (queryCredit) {
            BillingCacheMgr.queryCredit()
        }
    }

    fun observeAdvertiseId() {
        // The returned subscription is not kept, so the fetch cannot be cancelled here; on error
        // only the stack trace is printed.
        PurchaseUtils.fetchGoogleAndroidId().subscribe(Consumer {
            "getAndroidAdId--------$it"
        }) {
            it?.run { printStackTrace() }
            "getAndroidAdId----2222----${it?.message}"
        }

    }


}
