/*
 * Shows a permission tips dialog when an error arrives, ignoring the error itself; its confirm
 * button runs StorageSettingsRedirect to route to system/appDetail.
 */
package com.velmetix.egm_gallery

import androidx.fragment.app.FragmentActivity
import app.dialog3.PermissionTipsDialog

class StorageErrorHandler(private val activity: GalleryActivity) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // The activity serves as the dialog's FragmentActivity host.
        val host: FragmentActivity = activity
        PermissionTipsDialog(
            context = host,
            title = activity.getString(R.string.face_str_dialog_title_camera),
            content = activity.getString(R.string.face_str_dialog_content_camera),
            onConfirm = StorageSettingsRedirect(activity)
        ).show()
    }
}
