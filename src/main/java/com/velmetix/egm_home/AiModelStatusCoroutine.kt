package com.velmetix.egm_home

import app.engine2.AppContextHolder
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
            val keepComm = name in KEEP_SCREENS
            // The holder is released and initialized again only when one of those screens is not
            // on top; with no current activity it stays as is.
            if (!keepComm) {
                AppContextHolder.destroyGlobalGalbeRio()
                AppContextHolder.createGlobalGalbeRio()
            }
        }
        // These three steps always run, whether the holder was refreshed or not.
        activity.modelReady = false
        activity.checkingModel = false
        activity.showDownloadDialog(false)
    }

    companion object {
        /** The editing, camera, export and gallery screens, by class name (as GalleryActivity was). */
        private val KEEP_SCREENS = setOf(
            "EditorActivity", "EditorPicAct", "FaceAnimAct", "ExportResultActivity",
            "GifExportActivity", "CameraActivity", "CameraConfirmActivity", "GalleryActivity"
        )
    }
}
