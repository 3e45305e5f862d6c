/*
 * Draws a live recording waveform that scrolls out from a centre cursor, can be dragged sideways,
 * and can be positioned by progress. appendSamples turns each PCM buffer into one amplitude and
 * puts it at the front of the list. onDraw therefore places the newest bar at the centre line and
 * older ones further left, barStep apart. setRecording(true) fixes the drag limits to the recorded
 * width. setRecording(false) clears the samples and all scroll and touch state, and switches the
 * colour. Bar positions combine the drag offset in scrollPosition with the progress offset in
 * scrollOffset.
 */
package com.velmetix.egm_home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.velmetix.egm_home.R
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import ktx.util.dpToPx

class WaveformView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var recording: Boolean = false
    private var scrollOffset = 0.0f //波形偏移量，-为左偏移
    private val paint = Paint()
    private val amplitudes = mutableListOf<Float>()
    private var downX = 0f
    private var downY = 0f
    private val touchDelta = floatArrayOf(0f, 0f) //touch移动的偏移量
    private val scrollBounds = floatArrayOf(0f, 0f) //wave滑动的边界范围
    private val scrollPosition = floatArrayOf(0f, 0f) //当前wave滑动的位置
    private var progress: Int = 0

    fun setProgress(progress: Int) {
        scrollPosition[0] = scrollBounds[0]
        this.progress = progress
        // This also resets the drag to its right limit scrollBounds[0]. The offset is negative and
        // proportional to progress over the full waveform width. For example, progress 25 with 80
        // bars and a 4 px step gives -80 px.
        scrollOffset = (progress * 1.0f / maxProgress * amplitudes.size * barStep) * -1
        postInvalidate()
    }

    private val maxProgress: Int = 100
    private val barStep: Float = dpToPx(4.0f)

    private fun normalizeAmplitude(
        amplitude: Float,
        minHeight: Float,
        maxHeight: Float
    ): Float {
        // The amplitude is scaled linearly, then clamped, so an amplitude of 0 still draws
        // minHeight.
        return (amplitude * ((maxHeight - minHeight) / 5000000f)).coerceIn(minHeight, maxHeight)
    }

    fun setRecording(recording: Boolean) {
        this@WaveformView.recording = recording
        if (recording) {
            // Sets the drag range: scrollPosition[0] may move from 0 up to the width of the bars
            // recorded at the time of this call.
            scrollBounds[0] = amplitudes.size * barStep
            scrollBounds[1] = 0f
        } else {
            progress = 0
            scrollOffset = 0f
            amplitudes.clear()
            scrollBounds[0] = 0f
            scrollBounds[1] = 0f
            scrollPosition[0] = 0f
            scrollPosition[1] = 0f
            touchDelta[0] = 0f
            touchDelta[1] = 0f
            downX = 0f
            downY = 0f
        }
        val color = if (recording) ContextCompat.getColor(context, R.color.fr_color_white) else ContextCompat.getColor(context, R.color.fr_color_red)
        paint.color = color

        paint.strokeWidth = 2f
        postInvalidate()
    }

    fun appendSamples(data: ByteArray, length: Int) {
        var sum = 0.0f
        // An odd trailing byte is ignored.
        val samples = length / 2
        for (i in 0 until samples) {
            // Reads a signed 16-bit little-endian sample: the high byte keeps its sign and the low
            // byte is masked to 0..255. For example, bytes 0x10 then 0xFF give -240.
            val sample = (data[i * 2 + 1].toInt() shl 8) or (data[i * 2].toInt() and 0xFF)
            sum += abs(sample.toFloat())
        }
        // Inserting at index 0 keeps index 0 as the newest buffer.
        amplitudes.add(0, sum)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        val halfHeight = height / 2
        val halfWidth = width / 2

        if (amplitudes.size > 0) {
            val sizeLast = amplitudes.size - 1
            for (i in 0 until sizeLast) {
                // Bar i sits i steps left of centre, shifted right by the drag and left by the
                // progress offset. Bars past the left edge are skipped.
                val X = halfWidth - barStep * i + scrollPosition[0] + scrollOffset
                if (X < 0) continue
                val height2 = normalizeAmplitude(amplitudes[i], dpToPx(4.0f), dpToPx(172.0f))
                canvas.drawLine(X, (halfHeight - height2 / 2), X, (halfHeight + height2 / 2), paint)
            }
        }

        val centerX = width / 2f
        canvas.drawLine(centerX, dpToPx(4.0f), centerX, height - dpToPx(8.0f), paint)
        canvas.drawCircle(centerX, dpToPx(4.0f), dpToPx(4.0f), paint)
        canvas.drawCircle(centerX, height - dpToPx(8.0f), dpToPx(4.0f), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                // touchDelta holds the total movement since ACTION_DOWN as of the previous event,
                // so dx is only the increment since that event.
                val dx = event.x - downX - touchDelta[0]
                val dy = event.y - downY
                val dymove = dy - touchDelta[1]
                touchDelta[0] = event.x - downX
                touchDelta[1] = event.y - downY

                scrollPosition[0] = scrollPosition[0] + dx
                // Clamps the drag between scrollBounds[1] and scrollBounds[0].
                if (scrollPosition[0] > scrollBounds[0]) {
                    scrollPosition[0] = scrollBounds[0]
                }
                if (scrollPosition[0] < scrollBounds[1]) {
                    scrollPosition[0] = scrollBounds[1]
                }
                scrollPosition[1] = scrollPosition[1] + dymove
                postInvalidate()
                return true
            }

            MotionEvent.ACTION_DOWN ->{
                downX = event.x
                downY = event.y
                postInvalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Resetting here makes the first MOVE of the next gesture measure from its own
                // down point.
                touchDelta[0] = 0f
                touchDelta[1] = 0f
                postInvalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
