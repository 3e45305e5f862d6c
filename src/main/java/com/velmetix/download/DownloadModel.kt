/*
 * Describes one site rule as a Serializable value, so a list of rules can travel in an Intent
 * extra; type holds one of the four companion constants, and callers compare against those to
 * choose how a request is matched.
 */
package com.velmetix.download

import java.io.Serializable

/**
 * One site rule of the web video downloader: a request whose URL contains [matchString] is the media to download,
 * and [type] says how the match is made (see CookieWebViewClientBase.shouldInterceptRequest).
 */
data class DownloadModel(val matchString: String, val type: Int) : Serializable {
    companion object {
        /** The URL must also contain "-prime". */
        val primeType = 0

        /** Any request containing the match string. */
        val directType = 1

        /** The page's main-frame request containing the match string. */
        val mainFrameType = 2

        /** A player config ("config?") request, read by ConfigDownloadTask for the media URL. */
        val configType = 3
    }
}
