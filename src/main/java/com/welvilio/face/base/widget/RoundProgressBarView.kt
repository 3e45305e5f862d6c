/*
 * Setting progress clamps the value and redraws. onDraw fits the arc box inside the padding, draws
 * the track, and then draws the progress arc over it.
 */
package com.welvilio.face.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Round progress ring: a faint full circle with an arc from 12 o'clock covering progress percent
 * (0..100) of it.
 */
class RoundProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress: Int = 0
        set(value) {
            // Values outside 0..100 are clamped; for example, 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, MAX)
            invalidate()
        }

    private val strokeWidth = 4 * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RoundProgressBarView.strokeWidth
        color = 0x33FFFFFF
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RoundProgressBarView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }

    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The box is inset by half the stroke, so the stroke, which is centred on the arc, is not
        // clipped at the edges.
        val half = strokeWidth / 2
        arcBounds.set(
            paddingLeft + half, paddingTop + half,
            width - paddingRight - half, height - paddingBottom - half
        )
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)
        // -90 degrees is 12 o'clock; progress 25 sweeps 90 degrees and ends at 3 o'clock.
        canvas.drawArc(arcBounds, -90f, 360f * progress / MAX, false, progressPaint)
    }

    companion object {
        private const val MAX = 100
    }
}
