/*
 * Builds a face preview for a GalbeRioBean as a coroutine body. It decodes the image at pair.first
 * and crops it with pair.second through the tab's cropFrame. It then starts a new coroutine in the
 * tab's scope to show the result and the loading view.
 */
package galberio.tab

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import com.velmetix.egm_editor.tab.galberio.bean.GalbeRioBean
import com.velmetix.egm_editor.widget.CustomRoundImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DecodeFaceBitmapCoroutine(
    private val galbeRioBean: GalbeRioBean,
    private val galbeRioTab: GalbeRioBoardTab,
    private val it: CustomRoundImageView,
    private val loadingView: ImageView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Both uses of pair assert that it is non-null, so the caller must set pair before running
        // this.
        val decoded = BitmapFactory.decodeFile(galbeRioBean.pair!!.first)
        val previewBitmap = galbeRioTab.cropFrame(decoded, galbeRioBean.pair!!.second)
        galbeRioTab.scope.launch {
            it.setImageBitmap(previewBitmap)
            loadingView.visibility = View.VISIBLE
        }
    }
}
