/*
 * Texture view sized so that its width divided by its height equals ratio, within the space the
 * parent offers.
 */
package com.welvilio.face.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import kotlin.math.min

class RatioTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    TextureView(context, attrs, defStyleAttr) {

    private val ratioDelegate = RatioChangeObserver(1f, this)
    /**
     * Every assignment goes through RatioChangeObserver, which requests a new layout.
     */
    var ratio by ratioDelegate

    /**
     * Example: 1080x1920 offered with ratio 0.75 gives widthFromHeight 1440. The width is capped
     * at 1080, so the height becomes 1440. The spec sizes are used whatever the spec mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val minWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val minHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthFromHeight = (minHeight * ratio).toInt()

        val finalWidth = min(minWidth, widthFromHeight)
        val finalHeight = (finalWidth / ratio).toInt()

        setMeasuredDimension(finalWidth, finalHeight)
    }
}
