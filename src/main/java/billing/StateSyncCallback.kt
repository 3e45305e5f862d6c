/*
 * Adapts a ResultCallback so that either outcome notifies listeners of a state change with the
 * stored flag.
 */
package billing


class StateSyncCallback(
    private val changed: Boolean,
) : ResultCallback {
    override fun onSuccess() = BillingClientCallBackMgr.notifyStateChanged(changed)
    override fun onFailure() = BillingClientCallBackMgr.notifyStateChanged(changed)
}
