/*
 * Implementers are also the client's purchase-update and connection-state listeners, and queries
 * answer through the listeners passed in rather than through return values.
 */
package billing

import android.content.Context
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * The store client that BillingManager talks to: connection, product details and purchases.
 */
interface BillingApi : PurchasesUpdatedListener, BillingClientStateListener {
    fun initialize(context: Context)
    fun isReady(): Boolean
    fun isFeatureSupported(feature: String): Boolean
    /**
     * skuType selects the product type, and skuList gives the ids whose details the listener
     * receives.
     */
    fun queryProductDetails(skuType: String, skuList: List<String>, listener: ProductDetailsResponseListener)
    fun scheduleReconnect()
    fun queryPurchasesAsync(purchasesUpdatedListener: PurchasesUpdatedListener, purchasesEventListener: PurchasesListener?)
    fun queryPurchaseHistoryAsync(purchasesUpdatedListener: PurchaseHistoryResponseListener)
    /**
     * Like queryPurchasesAsync, but for one product type, reported to the PurchasesListener.
     */
    fun queryPurchasesByType(skuType: String, purchasesEventListener: PurchasesListener?)
}
