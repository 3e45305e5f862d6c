/*
 * Decodes the image at path, crops the area given by rect through the tab's cropFrame, and offers
 * the crop in a FaceDeleteDialog with a restore-original tip. All of this runs when the instance
 * is invoked as a suspend function.
 */
package galberio.tab

import android.graphics.BitmapFactory
import android.graphics.Rect
import app.dialog2.FaceDeleteDialog
import com.velmetix.egm_editor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DecodeFaceCoroutine(
    private val path: String,
    private val tab: GalbeRioBoardTab,
    private val rect: Rect,
    private val sessionId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val bitmap = BitmapFactory.decodeFile(path)
        val face = tab.cropFrame(bitmap, rect)
        // The dialog is shown from the tab's own scope
        tab.scope.launch {
            // The dialog's lambda calls startGalbeRio with the sessionId fixed at construction.
            FaceDeleteDialog(
                    tab.activity, face,
                    tab.activity.getString(R.string.face_str_dialog_tips_restore_original)
            ) { tab.startGalbeRio(sessionId) }
                    .show()
        }
    }
}
