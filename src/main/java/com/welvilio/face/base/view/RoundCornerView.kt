/*
 * Each draw covers the whole view with one black path, made of the bounds plus a rounded rectangle
 * of the same bounds.
 */
package com.welvilio.face.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An overlay laid over a video surface of the same size: it paints the four corners outside a
 * rounded rectangle in the page background, so the video shows with round corners.
 */
class RoundCornerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val path = Path()
    private val rect = RectF()
    /**
     * This is 8 dp in pixels, for example 24 px at density 3.
     */
    private val radius = 8 * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        // With EVEN_ODD, points inside both shapes are filled twice and so left clear. Only the
        // four corners between the rectangle and the curve are painted.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(rect, Path.Direction.CW)
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }
}
