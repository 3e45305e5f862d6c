/*
 * Success callback that resumes the router chain with its current, unchanged request.
 */
package com.welvilio.face.base.interceptor

import com.xiaojinzi.component.impl.RouterInterceptor

class ProceedAction(private val chain: RouterInterceptor.Chain) : () -> Unit {

    override fun invoke() = proceedChain()

    private fun proceedChain() {
        chain.proceed(chain.request())
    }
}
