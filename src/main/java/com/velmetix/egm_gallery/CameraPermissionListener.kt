package com.velmetix.egm_gallery

import app.dialog.ErrorGuideDialog
import logging.PermissionLogger

/**
 * Implements [ErrorGuideDialog.Listener] for the camera permission dialog and
 * logs which button the user chose.
 */
class CameraPermissionListener(
    private val activity: GalleryActivity
) : ErrorGuideDialog.ErrorGuideListener {

    /**
     * Only logs the choice; this listener opens no settings screen itself.
     */
    override fun onSettingsClicked() {
        PermissionLogger.log("gotosetting")
    }

    override fun onCancelClicked() {
        // Cancelling restores the error guide state with automatic hiding turned off before
        // logging.
        activity.setErrorGuideHidden(false)
        PermissionLogger.log("sure")
    }
}
