/*
 * Routes from the activity's host to the system app detail path.
 */
package com.velmetix.egm_home

import com.xiaojinzi.component.impl.Router

class OpenAppDetailLambda(private val activity: HomeActivity) : () -> Unit {

    override fun invoke() {
        Router.with(activity.getHostActivity()).hostAndPath("system/appDetail").forward()
    }
}
