/*
 * All sizes are fixed at construction from the display density. onDraw strokes one rounded
 * rectangle, inset by the glow width, with a blurred paint.
 */
package com.xy.googlepaylib.activity.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The glow around the selected goods row: a rounded outline drawn with a soft blur inside the
 * view's bounds.
 */
class LightShadowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * The stroke width, the blur radius and the inset all share this value. At density 2 it is 8
     * px, and the corner radius is 24 px.
     */
    private val glowWidth = 4 * density
    private val radius = 12 * density
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = glowWidth
        color = Color.parseColor("#FFD54F")
        maskFilter = BlurMaskFilter(glowWidth, BlurMaskFilter.Blur.NORMAL)
    }

    init {
        // A blur mask filter is drawn only by the software pipeline.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insets the rect by glowWidth on every side. For example, a 200 by 100 px view at density
        // 2 gives a rect from 8,8 to 192,92.
        rect.set(glowWidth, glowWidth, width - glowWidth, height - glowWidth)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
