/*
 * Shows a camera permission tips dialog when an error arrives; its confirm button runs
 * CameraSettingsRedirect to route to system/appDetail.
 */
package com.velmetix.egm_gallery

import androidx.fragment.app.FragmentActivity
import app.dialog3.PermissionTipsDialog

class CameraErrorHandler(private val activity: GalleryActivity) : (Throwable) -> Unit {

    /**
     * Ignores the error, so any failure gets this dialog.
     */
    override fun invoke(error: Throwable) {
        val host: FragmentActivity = activity
        PermissionTipsDialog(
            context = host,
            title = activity.getString(R.string.face_str_dialog_title_camera),
            content = activity.getString(R.string.face_str_dialog_content_camera),
            onConfirm = CameraSettingsRedirect(activity)
        ).show()
    }
}
