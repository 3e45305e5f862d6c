/*
 * Router interceptor that reads the video path from the request bundle, measures the media's
 * duration in a coroutine, and continues the route with that duration attached; failures go to the
 * route callback.
 */
package com.velmetix.crop.view

import app.media3.getMediaDuration
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.support.ParameterSupport
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetVideoDurationInterceptor: RouterInterceptor {
    override fun intercept(chain: RouterInterceptor.Chain) {
        GlobalScope.launch {
            val videoPath = ParameterSupport.getString(chain.request().bundle, "videoFilePath")
            if (videoPath.isNullOrEmpty()) {
                chain.callback().onError(Exception("videoFilePath is empty"))
                return@launch
            }
            val duration = getMediaDuration(videoPath)
            // Zero or negative durations stop the route here: onError is reported and proceed is
            // never called.
            if (duration <= 0) {
                chain.callback().onError(Exception("the duration of video must > 0"))
                return@launch
            }
            val request = chain.request().toBuilder().putLong("videoDuration", duration.toLong()).build()
            chain.proceed(request)
        }
    }
}
