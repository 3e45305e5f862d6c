/*
 * Runs as a coroutine block that finds a face in the image at path. It creates the tab's face
 * engine on first use, decodes the file and asks the engine for a face box. It crops that box with
 * the tab's cropFrame, then launches a coroutine on the tab's scope to show the crop, cache the
 * box under path and record the path on the bean. If decoding fails or the box has fewer than four
 * values, nothing is changed.
 */
package galberio.tab

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import com.velmetix.egm_editor.tab.galberio.bean.GalbeRioBean
import com.velmetix.egm_editor.widget.CustomRoundImageView
import com.dordeno.mobile.component.common.AIFaceInfo
import com.dordeno.mobile.component.faceforswap.QEFaceForSwapClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rect.cache.RectCache

class DetectFaceTask(
    private val tab: GalbeRioBoardTab,
    private val path: String,
    private val faceClearView: ImageView,
    private val faceView: CustomRoundImageView,
    private val bean: GalbeRioBean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The engine is kept on the tab, so later tasks reuse the same instance instead of
        // creating another.
        if (tab.galbeRioEngine == null) tab.galbeRioEngine = QEFaceForSwapClient.create(4)

        val srcBmp: Bitmap? = BitmapFactory.decodeFile(path)
        if (srcBmp != null) {
            val faceInfo: AIFaceInfo? = tab.galbeRioEngine!!.forward(srcBmp)
            val faceRect: IntArray? = faceInfo?.faceRect
            // The face box needs left, top, right and bottom
            if (faceRect != null && faceRect.size > 3) {
                var croppedBitmap: Bitmap? =
                    null
                // Values are read as left, top, right, bottom: for example [10, 20, 110, 140]
                // gives a rect 100 wide and 120 high.
                val rect: Rect = Rect(faceRect[0],
                    faceRect[1],
                    faceRect[2],
                    faceRect[3])
                croppedBitmap = tab.cropFrame(srcBmp, rect)
                val finalCroppedBitmap: Bitmap? = croppedBitmap
                tab.scope.launch {
                    faceClearView.visibility = View.VISIBLE
                    faceView.setImageBitmap(finalCroppedBitmap)
                    RectCache.getInstance().putRect(path, rect)
                    bean.beforePathPair = Pair(true, path)
                }
            }
        }
    }
}
