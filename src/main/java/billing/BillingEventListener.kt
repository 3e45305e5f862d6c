/*
 * Only onStateChanged must be implemented; the other three default to doing nothing.
 */
package billing

/**
 * Receives billing events from BillingClientCallBackMgr: a change of the purchase state, a refreshed
 * product list, the result of a purchase and a cancelled purchase.
 */
interface BillingEventListener {
    fun onStateChanged(isChange: Boolean)

    fun onRefreshed() {}

    /**
     * Both ids are nullable, so handlers check them before use.
     */
    fun onResult(code: Int, success: Boolean, productId: String?, orderId: String?) {}

    fun onCancel() {}
}
