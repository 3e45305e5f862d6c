/*
 * Rewrites http and https router requests into the common/web route and passes every other request
 * on unchanged.
 */
package com.velmetix.egm_home.module.settings.view

import com.xiaojinzi.component.impl.RouterInterceptor

/**
 * Sends routes given as a plain http(s) address (Router.with(..).url("https://...")), which no
 * route table names, to the web page "common/web" with the address in its "url" extra.
 */
object WebUrlInterceptor : RouterInterceptor {
    override fun intercept(chain: RouterInterceptor.Chain) {
        val request = chain.request()
        val scheme = request.uri.scheme
        if (scheme == "http" || scheme == "https") {
            // The whole address, query included, becomes the url extra that CommonWebPage reads
            // through KEY_URL.
            chain.proceed(
                request.toBuilder()
                    .hostAndPath("common/web")
                    .putString(CommonWebPage.KEY_URL, request.uri.toString())
                    .build()
            )
        } else {
            chain.proceed(request)
        }
    }
}
