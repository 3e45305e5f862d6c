/*
 * Sets horizontal gaps for RecyclerView items. A lone item gets edgeSpacing on both sides.
 * Otherwise the first and last items get full spacing on their outer side and half inward, so two
 * neighbours together leave one full spacing.
 */
package galberio.tab

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val edgeSpacing: Int, val spacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // With no adapter attached, it returns early and sets no offsets.
        val itemCount: Int = parent.adapter?.itemCount ?: return
        if (itemCount == 1) {
            outRect.left = edgeSpacing
            outRect.right = edgeSpacing
        } else {
            // A view with no adapter position (-1) falls through to the middle case.
            if (position == 0) {
                outRect.left = spacing
                outRect.right = spacing / 2
            } else if (position == itemCount - 1) {
                outRect.left = spacing / 2
                outRect.right = spacing
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }
}
