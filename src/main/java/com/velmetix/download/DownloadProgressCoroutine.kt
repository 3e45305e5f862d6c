/*
 * Passes a progress value to the activity unless the activity reports the download as canceled, in
 * which case the value is dropped.
 */
package com.velmetix.download

import kotlinx.coroutines.CoroutineScope

class DownloadProgressCoroutine(
    private val act: VideoDownloadWebAct,
    private val progress: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (act.isDownloadCanceled()) {
            return
        }

        act.updateDownloadProgress(progress)
    }
}
