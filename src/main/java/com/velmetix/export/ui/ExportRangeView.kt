/*
 * Keeps a clip's export range and play position in step with a touch bar, and reports changes
 * through ExportProgressListener. Every change goes through setRange, which clamps the range,
 * notifies, updates the text, redraws the bar and moves the position to the new start through
 * setProgress. On each invalidate, the bar's foreground draws the range from startTime and
 * endTime. Touches pick the nearer end on down and keep moving that end until up. The starting
 * range is set before setMinDuration and isn't checked against it.
 */
package com.velmetix.export.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.Shape
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.velmetix.egm_editor.R
import jallarix.engine.clip.QClip

/**
 * Range picker of the GIF export page, laid over the page's content view: it keeps the picked
 * range [startTime, endTime] of a clip of [duration] ms, at most [maxDuration] long and at least
 * the minimum duration, and the play position inside it, and shows the range length. A drag on
 * the page's range bar (the clip's length across its width) moves the end of the range nearer to
 * the touch. The bar shows the picked range and its two ends.
 */
class ExportRangeView(
    private val content: View,
    private val clip: QClip?,
    private val maxDuration: Int,
    private val duration: Int
) {
    private var startTime = 0
    /**
     * Starts as the whole clip or its first maxDuration ms. For example, a 12000 ms clip with a
     * maximum of 5000 starts as [0, 5000].
     */
    private var endTime = Math.min(duration, maxDuration)
    private var minDuration = 0
    private var progress = 0
    private var interactive = true
    private var listener: ExportProgressListener? = null
    private val tvDuration: TextView? = content.findViewById(R.id.txtview_trimed_duration)
    private var dragStart = false
    private val bar: View? = content.findViewById(R.id.gif_range_bar)
    private val rangePaint = Paint().apply { color = content.context.getColor(R.color.fr_color_theme) }
    private val endPaint = Paint().apply { color = content.context.getColor(R.color.white) }

    init {
        // The end marks are 4 dp wide.
        val endWidth = 4 * content.resources.displayMetrics.density
        bar?.foreground = ShapeDrawable(object : Shape() {
            override fun draw(canvas: Canvas, paint: Paint) {
                // Times map linearly onto the bar: 2500 ms of 10000 on a 400 px bar lands at 100
                // px.
                val s = startTime * width / duration
                val e = endTime * width / duration
                canvas.drawRect(s, 0f, e, height, rangePaint)
                canvas.drawRect(s, 0f, s + endWidth, height, endPaint)
                canvas.drawRect(e - endWidth, 0f, e, height, endPaint)
            }
        })
        bar?.setOnTouchListener { bar, event ->
            val time = (event.x / bar.width * duration).toInt()
            // The touch's x is scaled to clip time, and a touch past either edge gives a time
            // outside the clip, which setRange clamps. The end to move is chosen once, on down,
            // and the start wins only when it is strictly nearer.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dragStart = Math.abs(time - startTime) < Math.abs(time - endTime)
                listener?.onDragStarted(time)
            }
            // Every event, down included, moves the chosen end, so a single tap already moves it.
            if (dragStart) setRange(time, endTime) else setRange(startTime, time)
            // Reports the position that setRange left at the range start.
            if (event.actionMasked == MotionEvent.ACTION_UP) listener?.onDragFinished(progress)
            true
        }
    }

    fun setMinDuration(min: Int) {
        minDuration = min
    }

    fun setListener(listener: ExportProgressListener?) {
        this.listener = listener
    }

    fun show() {
        content.visibility = View.VISIBLE
        updateDurationText()
    }

    fun getStartTime(): Int = startTime

    fun getEndTime(): Int = endTime

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }

    /**
     * Moves one end of the range picked by the user; the range is kept within the clip, no longer
     * than the maximum and no shorter than the minimum duration.
     */
    fun setRange(start: Int, end: Int) {
        // While not interactive, the range is frozen for touches and callers alike.
        if (!interactive) return
        var s = start.coerceIn(0, duration)
        var e = end.coerceIn(s, duration)
        // With a clip of 10000 and a maximum of 5000, [2000, 9000] becomes [2000, 7000].
        if (e - s > maxDuration) e = s + maxDuration
        // A range that is too short grows its end first, then its start once the clip end is
        // reached: with a minimum of 1000, [9500, 9800] becomes [9000, 10000].
        if (e - s < minDuration) {
            e = Math.min(duration, s + minDuration)
            s = Math.max(0, e - minDuration)
        }
        startTime = s
        endTime = e
        listener?.onRangeChanged(startTime, endTime)
        updateDurationText()
        bar?.invalidate()
        // Each range change restarts the position at the new start and reports it as user-made.
        setProgress(startTime, true)
    }

    /**
     * Sets the play position; a position at or past the range end finishes the progress.
     */
    fun setProgress(position: Int, fromUser: Boolean) {
        val p = position.coerceIn(startTime, endTime)
        // Repeated positions from code are dropped; user moves always pass, so listeners see each
        // one.
        if (p == progress && !fromUser) return
        progress = p
        if (fromUser) {
            listener?.onProgressChanged(p, true, startTime, endTime)
        }
        // With range [2000, 7000], position 8000 is clamped to 7000, which finishes the progress.
        if (p >= endTime) {
            listener?.onProgressFinished(fromUser, p)
        }
    }

    private fun updateDurationText() {
        // [2000, 7000] shows as 5.0s.
        tvDuration?.text = String.format("%.1fs", (endTime - startTime) / 1000.0f)
    }
}
