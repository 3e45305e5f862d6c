/*
 * One BillingEventListener, added in init and removed in onCleared, turns billing events into four
 * LiveData values. These are product lists on refresh, the VIP state on a state change, loading
 * off on a result or cancel, and purchase success. Screens set the source and the selected product
 * before buying. Results for any other product only clear the loading flag.
 */
package app.billing

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.billing2.BillingFacade
import app.media.BehaviorEventNames
import app.media3.ApplicationHolder
import app.viewmodel.BaseViewModel
import billing.BillingDataListener
import billing.BillingEventListener
import billing.SkuIdsListener
import billing.product.ProductInfo
import com.android.billingclient.api.BillingClient
import com.dordeno.mobile.platform.route.RouteManager

/**
 * The paywall's state: the store products, the loading flag, the VIP state after a restore and a
 * finished purchase of the product picked on the page. It connects the billing library on first use
 * and hears its events through [BillingManager]'s listeners.
 */
class BillingViewModel : BaseViewModel() {

    /**
     * Listener callbacks use postValue because billing events may arrive off the main thread.
     * connectBilling and queryPurchases set values directly, so they belong on the main thread.
     */
    private val skuDetailsData = MutableLiveData<List<ProductInfo?>>()
    private val loadingData = MutableLiveData<Boolean>()
    private val vipStatusData = MutableLiveData<Boolean>()
    private val purchaseSuccessData = MutableLiveData<Boolean>()

    private var source = ""
    private var selectedSku: ProductInfo? = null

    private val billingListener = object : BillingEventListener {
        override fun onStateChanged(isChange: Boolean) {
            vipStatusData.postValue(BillingManager.isVip())
        }

        override fun onRefreshed() {
            skuDetailsData.postValue(BillingFacade.getProductList())
        }

        override fun onResult(code: Int, success: Boolean, productId: String?, orderId: String?) {
            loadingData.postValue(false)
            // With no selected product, or with a result for another product, nothing is logged
            // and no success is posted.
            val sku = selectedSku ?: return
            if (productId != sku.id) return
            // The response code is stored as text, so code 3 is logged as "3". The from value is
            // whatever setSource stored, or empty if it was never called.
            val params = hashMapOf("from" to source, "sku" to sku.id, "code" to code.toString())
            if (success) {
                BehaviorEventNames.logEvent("Subscription_Success", params)
                // The server counts the credits a purchase brings; the device's credit row follows it.
                BillingFacade.resetBilling(queryCredit = true)
                purchaseSuccessData.postValue(true)
            } else if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
                BehaviorEventNames.logEvent("Subscription_Fail", params)
            }
        }

        override fun onCancel() {
            loadingData.postValue(false)
        }
    }

    init {
        // This registration pairs with the removal in onCleared. Without that removal,
        // BillingClientCallBackMgr would keep the view model after its screen is gone.
        BillingManager.addListener(billingListener)
    }

    fun setSource(source: String) {
        this.source = source
    }

    fun setSelectedSku(sku: ProductInfo) {
        selectedSku = sku
    }

    fun getSkuDetailsData(): MutableLiveData<List<ProductInfo?>> = skuDetailsData

    fun getLoadingData(): MutableLiveData<Boolean> = loadingData

    fun getVipStatusData(): MutableLiveData<Boolean> = vipStatusData

    fun getPurchaseSuccessData(): MutableLiveData<Boolean> = purchaseSuccessData

    /**
     * Connects the billing library once per process; later calls re-read the products and
     * purchases. The products known so far are shown at once.
     */
    fun connectBilling() {
        // A null billingDataListener means no connection has been made in this process yet.
        if (BillingFacade.billingDataListener == null) {
            BillingFacade.connectBilling(AppBillingData(ApplicationHolder.getApplication()))
        } else {
            BillingFacade.resetBilling()
        }
        // Shows the products known now; newer ones arrive later through onRefreshed.
        skuDetailsData.value = BillingFacade.getProductList()
    }

    /** Asks the store for the purchases again; the VIP state comes back through [vipStatusData]. */
    fun queryPurchases(isRestore: Boolean) {
        loadingData.value = true
        BillingManager.restorePurchases(isRestore)
    }

    override fun onCleared() {
        BillingManager.removeListener(billingListener)
        super.onCleared()
    }

    /** The products this app sells: subscriptions (VIP) and credit packs (in-app). */
    class AppBillingData(override val context: Context) : BillingDataListener, SkuIdsListener {
        /**
         * skuIds is the same list as subsSkus, so only the subscriptions count as sku ids. The
         * credit packs are listed separately as in-app products.
         */
        override val subsSkus = listOf(SKU_WEEKLY, SKU_YEARLY)
        override val skuIds = subsSkus
        override val inAppSkus = listOf(SKU_CREDIT_100, SKU_CREDIT_500, SKU_CREDIT_1000)
        override val extraInAppSkus = emptyList<String>()

        override fun billingClientConfig(): SkuIdsListener = this

        /**
         * Null when the route manager has no country manager or no zone.
         */
        override fun getZone(): String? = RouteManager.getInstance().countryManager?.zone?.value()

        override fun getProfileTag(): String? = null
    }

    companion object {
        /**
         * These strings are the product ids that AppBillingData hands to the billing library.
         */
        const val SKU_WEEKLY = "316_premium_normal_weekly"
        const val SKU_YEARLY = "316_premium_normal_yearly"
        const val SKU_CREDIT_100 = "316_consume_credit_100"
        const val SKU_CREDIT_500 = "316_consume_credit_500"
        const val SKU_CREDIT_1000 = "316_consume_credit_1000"
    }
}
