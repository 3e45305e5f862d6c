package com.velmetix.download

import kotlinx.coroutines.CoroutineScope

class CheckUrlChangeCoroutine(
    private val act: VideoDownloadWebAct
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null WebView url is treated as an empty string, so a page with no url still compares
        // as a change from a stored non-empty url.
        val curUrl = act.getWebView().url ?: ""
        // the page navigated elsewhere: remember the new url and reset the download state
        if (act.getCurrentUrl() != curUrl) {
            act.setCurrentUrl(curUrl)
            act.refreshDownloadState(false)
        }
    }
}
