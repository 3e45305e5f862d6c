/*
 * Ignores both inputs, null or not, and returns the shared placeholder, so each result only marks
 * an emission.
 */
package app.canvas

import app.media.PlaceHolder
import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean

internal object FrameListCombiner : (List<MeFrameBean>?, PlaceHolder?) -> PlaceHolder {
    override fun invoke(frameList: List<MeFrameBean>?, placeHolder: PlaceHolder?): PlaceHolder {
        return PlaceHolder.instance
    }

}
