/*
 * Screens ask this object for the VIP state and start purchases or restores. Each call goes to the
 * Billing implementation held in billing. When there is none, the call falls back to an unpaid
 * answer or to a failure sent through BillingClientCallBackMgr. Listener calls pass straight to
 * that manager, and setCallback keeps at most one screen listener of its own.
 */
package app.billing

import android.app.Activity
import app.media3.ApplicationHolder
import billing.BillingClientCallBackMgr
import billing.BillingEventListener
import com.android.billingclient.api.BillingClient
import com.xy.googlepaylib.bean.PayMessage

/**
 * The billing entry that screens call: VIP state, purchase, restore and the billing listeners.
 * The work is done by the billing library ([Billing], app.billing2.BillingFacade), which registers
 * itself when it connects; listeners are kept by billing.BillingClientCallBackMgr. Until a library
 * is connected there is no purchase: the app is unpaid and a purchase fails.
 */
object BillingManager {

    /** What the billing library offers the screens. */
    interface Billing {
        fun isVip(): Boolean
        fun isPayReady(): Boolean
        fun pay(activity: Activity, payMessage: PayMessage)
        fun restorePurchases(isRestore: Boolean)
    }

    /**
     * Volatile, so an implementation registered from another thread is seen by the next call.
     */
    @Volatile
    var billing: Billing? = null

    private var callback: BillingEventListener? = null

    /** Where the paywall was last opened from: automatically (guide) or by the user's click. */
    var payEntranceAuto = false
        private set
    var payEntranceClick = false
        private set

    @JvmStatic
    fun isVip(): Boolean = billing?.isVip() == true

    /**
     * Gives the same answer as isVip; both return false while billing is null.
     */
    @JvmStatic
    fun isPro(): Boolean = isVip()

    @JvmStatic
    fun isPaySupported(): Boolean = billing?.isPayReady() == true

    /**
     * Starts a purchase of [skuId]. Without a connected store the listeners get a failed result
     * with BILLING_UNAVAILABLE.
     */
    fun pay(activity: Activity, skuId: String, autoConsume: Boolean, isUpgrade: Boolean = false,
            oldPurchaseToken: String? = null) {
        val payMessage = PayMessage(skuId, autoConsume, isUpgrade, oldPurchaseToken)
        // Reading the field once into a local keeps the null check, the readiness check and the
        // call on the same instance.
        val billing = billing
        if (billing == null || !billing.isPayReady()) {
            // Listeners hear code BILLING_UNAVAILABLE, success false, the sku id and no order id.
            BillingClientCallBackMgr.notifyResult(
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, false, payMessage.skuId, null)
            return
        }
        billing.pay(activity, payMessage)
    }

    /**
     * Re-reads the purchases; listeners then hear the state. The billing library is connected first
     * if no paywall has done so yet. Without a store they hear that nothing changed, so a restore
     * always ends.
     */
    fun restorePurchases(isRestore: Boolean = false) {
        if (billing == null) {
            app.billing2.BillingFacade.connectBilling(BillingViewModel.AppBillingData(ApplicationHolder.getApplication()))
        }
        // The field is read again after connecting, because connectBilling may register an
        // implementation. If it is still null, listeners hear false at once.
        val billing = billing
        if (billing == null) {
            BillingClientCallBackMgr.notifyStateChanged(false)
            return
        }
        billing.restorePurchases(isRestore)
    }

    fun recordPayEntrance(auto: Boolean, click: Boolean) {
        payEntranceAuto = auto
        payEntranceClick = click
    }

    fun addListener(listener: BillingEventListener) = BillingClientCallBackMgr.addListener(listener)

    fun removeListener(listener: BillingEventListener) = BillingClientCallBackMgr.removeListener(listener)

    fun registerListener(listener: BillingEventListener) = addListener(listener)

    fun unregisterListener(listener: BillingEventListener) = removeListener(listener)

    /** Replaces the one screen callback set before, if any. */
    fun setCallback(listener: BillingEventListener) {
        // Removing the old callback first stops two screen callbacks from listening at the same
        // time. Passing the same listener again removes it and then adds it back.
        callback?.let { removeListener(it) }
        callback = listener
        addListener(listener)
    }
}
