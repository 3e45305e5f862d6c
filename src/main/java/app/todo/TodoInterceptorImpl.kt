package app.todo

import android.app.Activity
import com.welvilio.face.base.todo.TODOParamModel
import com.xiaojinzi.component.impl.Router
import com.dordeno.jallarix.common.UserBehaviorLog
import intercept.TodoInterceptor

/**
 * Runs a "todo" action (from a banner or an app link) on the screen that received it.
 */
class TodoInterceptorImpl : TodoInterceptor {

    /**
     * 21002 opens the billing page on the promoted goods (the caller has put them in
     * BillingCacheMgr); other codes are only logged, as no screen in the app handles them.
     */
    override fun executeTodo(activity: Activity, model: TODOParamModel, extra: String?) {
        when (model.todoCode) {
            // Example: code 21002 forwards from the activity to home/billing with promo set to
            // true.
            TODO_CODE_GOODS -> Router.with(activity)
                .hostAndPath("home/billing")
                .putBoolean("promo", true)
                .forward()
            else -> UserBehaviorLog.onKVEvent("Todo_Unhandled", hashMapOf("code" to model.todoCode.toString()))
        }
    }

    companion object {
        /**
         * The only code this interceptor routes; all others reach the logging branch.
         */
        const val TODO_CODE_GOODS = 21002
    }
}
