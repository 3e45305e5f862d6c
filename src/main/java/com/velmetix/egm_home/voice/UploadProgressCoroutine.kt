/*
 * Shows upload progress by moving the activity's progress bar on the main thread.
 */
package com.velmetix.egm_home.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadProgressCoroutine(
    private val activity: VoiceCompositeActivity,
    private val progress: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main){// upload takes the first third of the progress bar
            // Maps 0–100 onto 0–33, truncating; for example, 50 gives 50/100*33 = 16.5, which
            // becomes 16.
            activity.progressBar.progress = (progress/100f*33).toInt()
        }
    }
}
