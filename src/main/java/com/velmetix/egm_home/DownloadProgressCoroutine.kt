/*
 * Turns a downloaded-to-total byte count into a whole percent for the activity's download dialog.
 */
package com.velmetix.egm_home

import kotlinx.coroutines.CoroutineScope

class DownloadProgressCoroutine(
    private val downloaded: Long,
    private val total: Long,
    private val activity: HomeActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // For example, 512 of 1024 gives 50; a total of zero gives Infinity, which is capped to
        // 98, or NaN, which becomes 0.
        var progress = (downloaded * 1.0 / total * 100).toInt()
        // 99 and above are reserved for the status-change step
        if (progress >= 99) progress = 98
        activity.setDialogProgress(progress)
    }
}
