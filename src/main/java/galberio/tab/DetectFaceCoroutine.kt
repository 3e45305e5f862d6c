/*
 * Finds a face in the image at path with the tab's face engine, crops it, and shows it in a
 * FaceDeleteDialog whose lambda calls startGalbeRio with sessionId. No dialog appears when
 * detection returns no info, no rect, or fewer than four values.
 */
package galberio.tab

import android.graphics.BitmapFactory
import android.graphics.Rect
import app.dialog2.FaceDeleteDialog
import com.velmetix.egm_editor.R
import com.dordeno.mobile.component.faceforswap.QEFaceForSwapClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DetectFaceCoroutine(
    private val tab: GalbeRioBoardTab,
    private val path: String,
    private val sessionId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The face detector is created lazily on first use
        if (tab.galbeRioEngine == null) {
            // The engine is kept on the tab, so later runs against the same tab reuse it.
            tab.galbeRioEngine = QEFaceForSwapClient.create(4)
        }
        val bitmap = BitmapFactory.decodeFile(path)
        val faceInfo = tab.galbeRioEngine!!.forward(bitmap)
        faceInfo?.faceRect?.let { rect ->
            // faceRect holds left, top, right and bottom
            if (rect.size > 3) {
                // For example, faceRect [10, 20, 110, 140] gives a 100 by 120 crop, and any
                // entries past index 3 are ignored.
                val face = Rect(rect[0], rect[1], rect[2], rect[3])
                val face2 = tab.cropFrame(bitmap, face)
                tab.scope.launch {
                    FaceDeleteDialog(
                            tab.activity, face2,
                            tab.activity.getString(R.string.face_str_dialog_tips_restore_original)
                    ) { tab.startGalbeRio(sessionId) }
                            .show()
                }
            }
        }
    }
}
