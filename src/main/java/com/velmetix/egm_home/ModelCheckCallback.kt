/*
 * Turns model-download listener events into the result of a coroutine that is waiting for a
 * Boolean. A non-empty prepared list resumes it with true, and a null or empty list resumes it
 * with false. A status of 4 resumes it with an exception. Before resuming, either path can set the
 * low-device flag in KvStore. A Continuation accepts only one resume.
 */
package com.velmetix.egm_home

import com.dordeno.mobile.component.ai.model.DownloadItem
import com.dordeno.mobile.component.ai.model.DownloadStatus
import com.dordeno.mobile.component.ai.model.ModelDownloadListener
import app.storage.KvStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ModelCheckCallback(
    private val continuation: Continuation<Boolean>
) : ModelDownloadListener {
    override fun onDownloadPrepared(downloads: MutableList<DownloadItem>?) {
        super.onDownloadPrepared(downloads)
        if (downloads != null && downloads.size > 0) {
            // Only the first item's accuracy is checked. A value of 3 sets MKV_KEY_IS_LOW_DEVICE
            // to true, and nothing in this class sets it back to false.
            if (downloads[0].accuracy == 3) {
                KvStore.putBoolean("MKV_KEY_IS_LOW_DEVICE", true)
            }
            continuation.resume(true)
        } else {
            continuation.resume(false)
        }
    }

    /**
     * Status updates can also set the low-device flag; status 4 here ends a failed check, which
     * resumes the coroutine with the failure.
     */
    override fun onStatusChange(status: DownloadStatus?) {
        if (status != null) {
            if (status.accuracy == 3) {
                KvStore.putBoolean("MKV_KEY_IS_LOW_DEVICE", true)
            }
            if (status.status == 4) continuation.resumeWithException(IllegalStateException(status.errMsg))
        }
    }

    override fun onDownloadProgressChange(
        total: Int,
        progress: Int,
        speed: Int,
        downloaded: Long,
        totalBytes: Long
    ) {
        // Progress goes only to the interface default and never resumes the coroutine.
        super.onDownloadProgressChange(total, progress, speed, downloaded, totalBytes)
    }
}
