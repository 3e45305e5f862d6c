package com.welvilio.face.base.interceptor

import android.app.Activity
import com.xiaojinzi.component.impl.Router

/**
 * Callback that, when invoked, forwards the router from the held activity to the system/appDetail
 * route.
 */
class OpenAppDetailAction(private val activity: Activity) : () -> Unit {

    override fun invoke() = openAppDetail()

    private fun openAppDetail() {
        Router.with(activity).hostAndPath("system/appDetail").forward()
    }
}
