/*
 * Every method has an empty default, so a listener overrides only the responses it wants.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResult

/**
 * Hears the raw results of a purchases query: the in-app result, the merged subscription result and
 * the purchases of one product type.
 */
interface PurchasesListener {
    fun onPurchasesResult(result: PurchasesResult) {}

    fun onMergedPurchasesResult(result: PurchasesResult) {}

    /**
     * The list is untyped and nullable, so handlers cast its items and check for null.
     */
    fun onPurchasesResponse(billingResult: BillingResult?, list: List<*>?) {}
}
