/*
 * Draws a horizontal divider one dp tall, filled with the develop split line colour.
 */
package com.welvilio.face.develop.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.welvilio.face.develop.R
import ktx.util.dpToPxInt

class DevelopSplitLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(R.color.develop_split_line_bg)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the width the parent allowed but forces the height to 1dp, whatever height the
        // layout asks for.
        setMeasuredDimension(measuredWidth, dpToPxInt(1f))
    }

}
