package app.billing2

import android.app.Activity
import billing.BillingCacheMgr
import billing.BillingCallbackMgr
import billing.BillingManager
import billing.getGoogleAdvertiseId
import billing.product.ProductInfo
import c30.Keep2
import com.xy.googlepaylib.bean.PayMessage
import j10.BillingConnectionCallback
import j10.BillingDataListener
import j10.BillingEventListener
import io.reactivex.functions.Consumer

object BillingFacade {
    var billingDataListener: BillingDataListener? = null

    @JvmStatic
    @Keep2
    fun connectBilling(billingClientDataListener: BillingDataListener) {
        // Whatever the connection result, success or failure, the cache is refreshed and the
        // advertising id read.
        BillingManager.startConnection(billingClientDataListener.context,billingClientDataListener.billingClientConfig(),object :
            BillingConnectionCallback{
            override fun onResult(success: Boolean, message: String?) {
                resetBilling()
                observeAdvertiseId()
            }
            override fun onDisconnected() {
            }
            override fun onFailed() {

            }
        })
        // The listener is stored only after startConnection returns, so a callback that fires
        // before that sees the previous value.
        this.billingDataListener = billingClientDataListener
    }

    @JvmStatic
    @Keep2
    fun getProductList(): List<ProductInfo> {
        return BillingCacheMgr.getSkuDetailList()
    }

    @JvmStatic
    @Keep2
    fun launchPayment(activity: Activity, payMessage: PayMessage) {
        BillingManager.launchPurchase(activity, payMessage)
    }


    @JvmStatic
    @Keep2
    fun isPurchaseReady(): Boolean {
        return BillingCacheMgr.isLocalVipEnabled()
    }

    @JvmStatic
    @Keep2
    fun isBillingAvailable(): Boolean {
        return BillingManager.isReady()
    }

    @JvmStatic
    @Keep2
    fun registerListener(listener: BillingEventListener) {
        BillingCallbackMgr.addListener(listener)
    }

    @JvmStatic
    @Keep2
    fun unregisterListener(listener: BillingEventListener) {
        BillingCallbackMgr.removeListener(listener)
    }

    @JvmStatic
    @Keep2
    fun resetBilling(refresh: Boolean = false, queryCredit: Boolean = false) {
        BillingCacheMgr.fetchSkuDetailList()
        BillingCacheMgr.queryPurchases(refresh)
        if (queryCredit) {
            BillingCacheMgr.queryCreditInfo()
        }
    }

    fun observeAdvertiseId() {
        // Both lambdas only build strings that are then discarded; the error branch also prints
        // the stack trace when an error is present.
        getGoogleAdvertiseId().subscribe(Consumer {
            "getAndroidAdId--------$it"
        }) {
            it?.run { printStackTrace() }
            "getAndroidAdId----2222----${it?.message}"
        }

    }


}
