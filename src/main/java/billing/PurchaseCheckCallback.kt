/*
 * Observes the server check of purchase records. On success and on error alike, it runs any needed
 * follow-up and ends by notifying listeners of a state change. It then logs an analytics event
 * holding either the purchase list or the error message.
 */
package billing

import app.media.BehaviorEventNames
import com.xy.googlepaylib.bean.PurchaseBean
import com.xy.googlepaylib.vipPerform.ConsumeOrderHelper
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver

class PurchaseCheckCallback(
    private val changed: Boolean,
) : SingleObserver<List<PurchaseBean>> {
    override fun onSubscribe(d: Disposable) = Unit

    override fun onSuccess(t: List<PurchaseBean>) {
        // Pending orders take priority and are reported first; otherwise a changed state triggers
        // a credit query; otherwise listeners are notified at once. In every branch the
        // notification carries the constructor's flag.
        when {
            ConsumeOrderHelper.hasPendingOrders() ->
                ConsumeOrderHelper.startReportOrderToServer(object : ResultCallback {
                    override fun onSuccess() = BillingClientCallBackMgr.notifyStateChanged(changed)
                    override fun onFailure() = BillingClientCallBackMgr.notifyStateChanged(changed)
                })
            changed -> BillingCacheMgr.queryCredit(object : ResultCallback {
                override fun onSuccess() = BillingClientCallBackMgr.notifyStateChanged(changed)
                override fun onFailure() = BillingClientCallBackMgr.notifyStateChanged(changed)
            })
            else -> BillingClientCallBackMgr.notifyStateChanged(changed)
        }
        BehaviorEventNames.logEvent(
            "Vip_Purchase_Form_Order_Check",  // 事件名
            hashMapOf("purchase" to t.toString()) // 埋点数据
        )
    }

    /**
     * Errors follow the same three-way choice as success, so a failed check still ends in a state
     * notification.
     */
    override fun onError(e: Throwable) {
        when {
            ConsumeOrderHelper.hasPendingOrders() ->
                ConsumeOrderHelper.startReportOrderToServer(object : ResultCallback {
                    override fun onSuccess() = BillingClientCallBackMgr.notifyStateChanged(changed)
                    override fun onFailure() = BillingClientCallBackMgr.notifyStateChanged(changed)
                })
            changed -> BillingCacheMgr.queryCredit(object : ResultCallback {
                override fun onSuccess() = BillingClientCallBackMgr.notifyStateChanged(changed)
                override fun onFailure() = BillingClientCallBackMgr.notifyStateChanged(changed)
            })
            else -> BillingClientCallBackMgr.notifyStateChanged(changed)
        }
        // When e.message is null, toString logs the text "null".
        BehaviorEventNames.logEvent(
            "Vip_Purchase_Form_Order_Check",  // 事件名
            hashMapOf("purchase" to e.message.toString()) // 埋点数据
        )
    }
}
