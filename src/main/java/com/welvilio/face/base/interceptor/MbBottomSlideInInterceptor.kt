/*
 * Router interceptor that rebuilds each request with a new after-start step. Once the target
 * screen starts, the source activity plays the bottom slide-in animation and then runs the
 * after-start action the request already had.
 */
package com.welvilio.face.base.interceptor

import com.welvilio.face.base.R
import com.xiaojinzi.component.impl.RouterInterceptor

class MbBottomSlideInInterceptor : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {
        val request = chain.request()
        val sourceActivity = request.rawActivity
        // Read before rebuilding so the original action still runs after the animation.
        val afterStartAction = request.afterStartAction
        val newBuilder = request.toBuilder()
            .afterStartAction {
                sourceActivity?.overridePendingTransition(
                    R.anim.lr_slide_in_bottom,
                    R.anim.lr_none
                )

                afterStartAction?.run()
            }
            .build()
        chain.proceed(newBuilder)
    }
}
