/*
 * On a failed download, closes the activity's progress display, then shows a failure toast using
 * the activity's string resource.
 */
package com.velmetix.download

import com.velmetix.egm_editor.R
import kotlinx.coroutines.CoroutineScope
import app.media.ToastUtil

class DownloadFailedCoroutine(
    private val act: VideoDownloadWebAct
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        act.dismissDownloadProgress()
        ToastUtil.show(act.getString(R.string.face_str_down_failed))
    }
}
