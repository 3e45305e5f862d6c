package com.velmetix.egm_home

import app.engine2.AppContextHolder
import com.velmetix.egm_editor.EditorActivity
import com.velmetix.egm_editor.EditorPicAct
import com.velmetix.egm_editor.FaceAnimAct
import com.velmetix.egm_editor.camera.CameraActivity
import com.velmetix.egm_editor.camera.CameraConfirmActivity
import com.velmetix.export.ExportResultActivity
import com.velmetix.export.GifExportActivity
import kotlinx.coroutines.CoroutineScope
import app.media.LogFlusher

class AiModelStatusCoroutine(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * Progress 99 marks the status change, above the 98 cap used while downloading.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.setDialogProgress(99)
        val top = LogFlusher.getInstance().getTopActivity()
        if (top != null) {
            val name = top::class.java.simpleName
            // skip the refresh while an editing, camera, export or gallery screen is on top
            val keepComm = top is EditorActivity || top is EditorPicAct ||
                top is FaceAnimAct || top is ExportResultActivity ||
                top is GifExportActivity || top is CameraActivity ||
                top is CameraConfirmActivity || name == "GalleryActivity"
            // The holder is released and initialized again only when one of those screens is not
            // on top; with no current activity it stays as is.
            if (!keepComm) {
                AppContextHolder.release()
                AppContextHolder.initialize()
            }
        }
        // These three steps always run, whether the holder was refreshed or not.
        activity.modelReady = false
        activity.checkingModel = false
        activity.showDownloadDialog(false)
    }
}
