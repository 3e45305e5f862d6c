/*
 * Positions a template item's top and bottom shadow views after the item has been measured, using
 * a pre-draw callback that removes itself after its first run.
 */
package app.editor.ui

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvilio.face.base.size.MSize

class PreDrawMarginListener(
    val holder: TemplateDetailAdapter.TemplateViewHolder,
    val size: MSize
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        //按itemView高度设置顶部阴影的上边距和底部阴影的下边距，只执行一次
        val height =holder.itemView.height
        val params = holder.shadowTop.layoutParams as ConstraintLayout.LayoutParams
        // With an item height of 800 and size.m2 of 600, (800 - 600) / 2 - 1 gives margins of 99
        // for both shadows.
        params.topMargin = (height - size.m2)/2 - 1
        holder.shadowTop.layoutParams = params
        val params2 = holder.shadowBottom.layoutParams as ConstraintLayout.LayoutParams
        params2.bottomMargin = (height - size.m2)/2 - 1
        holder.shadowBottom.layoutParams = params2
        holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
