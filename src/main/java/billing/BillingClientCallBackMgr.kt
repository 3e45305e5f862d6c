/*
 * Keeps a process-wide registry of billing event listeners and fans state-change, refresh and
 * purchase-result events out to them, iterating over a fresh copy of the list for every event.
 */
package billing


object BillingClientCallBackMgr {
    @JvmField
    val listeners: MutableList<BillingEventListener> = ArrayList()

    fun addListener(listener: BillingEventListener?) {
        if (listener ==null) return
        // Duplicate registrations are ignored, so each listener gets one call per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    // Snapshot copy, so listeners may unregister while being notified
    fun getListeners(): List<BillingEventListener> = ArrayList(listeners)

    /**
     * Callers that pass no flag notify with false.
     */
    fun notifyStateChanged(isChange: Boolean = false) {
        getListeners().forEach { it.onStateChanged(isChange) }
    }

    fun notifyRefreshed() {
        getListeners().forEach { it.onRefreshed() }
    }

    fun notifyResult(vipLevel: Int, month: Boolean, price: String?, orderNo: String?) {
        getListeners().forEach { it.onResult(vipLevel, month, price, orderNo) }
    }

    fun removeListener(billingClientListener: BillingEventListener) {
        listeners.remove(billingClientListener)
    }
}
