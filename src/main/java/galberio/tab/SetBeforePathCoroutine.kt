/*
 * Applies an already built preview bitmap to a face thumbnail and shows the loading view. It marks
 * the bean with beforePathPair = (true, beforePath), which GalbeRioResultCallback counts toward
 * the replaced face amount.
 */
package galberio.tab

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.velmetix.egm_editor.tab.galberio.bean.GalbeRioBean
import com.velmetix.egm_editor.widget.CustomRoundImageView
import kotlinx.coroutines.CoroutineScope

class SetBeforePathCoroutine(
    private val it: CustomRoundImageView,
    private val previewBm: Bitmap,
    private val loadingView: ImageView,
    private val galbeRioBean: GalbeRioBean,
    private val beforePath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        it.setImageBitmap(previewBm)
        loadingView.visibility = View.VISIBLE
        galbeRioBean.beforePathPair = true to beforePath
    }
}
