/*
 * dpIntToPx rounds to the nearest pixel by adding 0.5 before truncating, so 10 dp at density 2.75
 * is 27.5 and gives 28.
 */
package ktx

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** dp to px with the screen's density. */
fun Int.dpIntToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

object RecyclerUtils {
    /** Leaves the given space around each item of the list. */
    @JvmStatic
    fun addSpacing(recyclerView: RecyclerView, spacePx: Int) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Half the space on every side leaves spacePx between neighbours and half at the
                // list edges. Integer division drops an odd pixel, so 7 gives 3 per side and 6
                // between items.
                val half = spacePx / 2
                outRect.set(half, half, half, half)
            }
        })
    }
}
