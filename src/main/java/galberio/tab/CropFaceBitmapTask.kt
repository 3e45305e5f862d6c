package galberio.tab

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.widget.ImageView
import com.velmetix.egm_editor.tab.galberio.bean.GalbeRioBean
import com.velmetix.egm_editor.widget.CustomRoundImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Decodes the image at path, crops it to a face box the caller already has, then hands the result
 * to a separate coroutine. No face detection runs here.
 */
class CropFaceBitmapTask(
    private val path: String,
    private val tab: GalbeRioBoardTab,
    private val rect: Rect,
    private val faceView: CustomRoundImageView,
    private val faceClearView: ImageView,
    private val bean: GalbeRioBean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = BitmapFactory.decodeFile(path)
        // The decoded bitmap is passed on without a null check, so an unreadable path reaches
        // cropFrame as null.
        val croppedBitmap = tab.cropFrame(bitmap, rect)

        // Showing the cropped face and storing the path happen in a separate coroutine
        tab.scope.launch(block = SetBeforePathCoroutine(faceView, croppedBitmap, faceClearView, bean, path))
    }
}
