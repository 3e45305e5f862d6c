package app.billing

import android.app.Activity
import billing.BillingClientCallBackMgr
import billing.BillingEventListener
import com.android.billingclient.api.BillingClient
import com.xy.googlepaylib.bean.PayMessage
import com.xy.googlepaylib.bean.PurchaseBean

/**
 * The billing entry that screens call: VIP state, purchase, restore and the billing listeners.
 * Listeners are kept by billing.BillingClientCallBackMgr. The VIP state comes only from the purchases
 * that the billing layer hands over through [updatePurchases]; with no store connection there are
 * none, so the app stays unpaid.
 */
object BillingManager {

    private var purchases: List<PurchaseBean> = emptyList()
    private var callback: BillingEventListener? = null
    private var payReady = false

    /**
     * Launches a purchase in the store; set by the billing layer once it is connected
     * (app.billing2.BillingFacade.launchPayment).
     */
    var payLauncher: ((Activity, PayMessage) -> Unit)? = null

    /** Where the paywall was last opened from: automatically (guide) or by the user's click. */
    var payEntranceAuto = false
        private set
    var payEntranceClick = false
        private set

    @JvmStatic
    fun isVip(): Boolean = purchases.any { it.isValid }

    @JvmStatic
    fun isPro(): Boolean = isVip()

    @JvmStatic
    fun isPaySupported(): Boolean = payReady && payLauncher != null

    /**
     * Takes the purchases the store reported and the connection state; listeners hear a state
     * change when the VIP state differs from before.
     */
    fun updatePurchases(list: List<PurchaseBean>, ready: Boolean) {
        val wasVip = isVip()
        purchases = ArrayList(list)
        payReady = ready
        BillingClientCallBackMgr.notifyStateChanged(wasVip != isVip())
    }

    /**
     * Starts a purchase of [skuId]. Without a store connection the listeners get a failed result
     * with BILLING_UNAVAILABLE.
     */
    fun pay(activity: Activity, skuId: String, autoConsume: Boolean, isUpgrade: Boolean = false,
            oldPurchaseToken: String? = null) {
        val payMessage = PayMessage(skuId, autoConsume, isUpgrade, oldPurchaseToken)
        if (!isPaySupported()) {
            BillingClientCallBackMgr.notifyResult(
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, false, payMessage.skuId, null)
            return
        }
        payLauncher?.invoke(activity, payMessage)
    }

    /**
     * Re-reads the purchases; listeners then hear the state, changed or not, so a restore always
     * ends.
     */
    fun restorePurchases(isRestore: Boolean = false) {
        updatePurchases(if (payReady) purchases else emptyList(), payReady)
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
        callback?.let { removeListener(it) }
        callback = listener
        addListener(listener)
    }
}
