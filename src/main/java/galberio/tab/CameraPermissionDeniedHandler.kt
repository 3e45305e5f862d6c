/*
 * Handles a failed camera permission request by showing a tips dialog with the camera title and
 * message. The dialog's action opens the "system/appDetail" page, and the received Throwable is
 * not inspected.
 */
package galberio.tab

import app.dialog3.PermissionTipsDialog
import com.velmetix.egm_editor.R
import com.xiaojinzi.component.impl.Router

class CameraPermissionDeniedHandler(private val galbeRioTab: GalbeRioBoardTab) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        PermissionTipsDialog(
            galbeRioTab.activity,
            galbeRioTab.activity.getString(R.string.face_str_dialog_title_camera),
            galbeRioTab.activity.getString(R.string.face_str_dialog_content_camera)
        ) {
            Router.with(galbeRioTab.activity)
                .hostAndPath("system/appDetail").forward()
        }.show()
    }


}
