/*
 * Router interceptor that matches the bottom variant but plays the left slide-in animation on the
 * source activity after the target starts, then runs the request's earlier after-start action.
 */
package com.welvilio.face.base.interceptor

import com.welvilio.face.base.R
import com.xiaojinzi.component.impl.RouterInterceptor

class MbLeftSlideInInterceptor : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {
        val request = chain.request()
        val sourceActivity = request.rawActivity
        val afterStartAction = request.afterStartAction
        val newBuilder = request.toBuilder()
            .afterStartAction {
                // When rawActivity is null, no transition plays, but the original action still
                // runs.
                sourceActivity?.overridePendingTransition(
                    R.anim.lr_slide_in_left,
                    R.anim.lr_none
                )

                afterStartAction?.run()
            }
            .build()
        chain.proceed(newBuilder)
    }
}
