/*
 * A suspendable function object that reports a failed upload by switching to the main thread, then
 * showing a toast, resetting the progress bar, showing failure text and restarting the upload
 * animation.
 */
package com.velmetix.egm_home.voice

import com.velmetix.egm_home.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadErrorCoroutine(private val activity: VoiceCompositeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main){// UI updates run on the main thread
            val message = activity.getString(R.string.face_str_upload_failed)
            activity.showToast(message,false)
            // Clears any partial progress drawn before the failure.
            activity.progressBar.progress = 0
            activity.tvUploadProgress.text = activity.getString(R.string.face_str_upload_failed)
            activity.startUploadAnimation(true)
        }
    }
}
