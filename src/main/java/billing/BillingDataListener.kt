/*
 * The product ids come back through the SkuIdsListener that billingClientConfig returns.
 */
package billing

import android.content.Context

/**
 * What the app hands the billing library when it connects: a context and the product ids.
 */
interface BillingDataListener {
    val context: Context

    fun billingClientConfig(): SkuIdsListener
}
