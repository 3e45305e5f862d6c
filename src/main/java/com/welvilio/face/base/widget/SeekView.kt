/*
 * Draws a horizontal ruler picker and lets the user choose a value by scrolling it under a fixed
 * center marker. Ticks for 0..totalValue are laid out stepLength apart, starting at the view's
 * horizontal center, and the view moves itself with scrollX. The value is the tick under the
 * center. A slow drag scrolls the view directly. A fast release starts a Scroller fling that
 * computeScroll advances frame by frame. Both paths turn scrollX into a progress rounded to maxDot
 * decimals and report it to seekListener, then snap to that rounded value's position when the
 * gesture settles. The badge text is never computed here; callers supply it through
 * updateProgressText.
 */
package com.welvilio.face.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import androidx.core.content.ContextCompat
import com.welvilio.face.base.R
import ktx.util.dpIntToPx
import ktx.util.dpToPx
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

class SeekView : View {

    private lateinit var seekNormalPaint: Paint
    private lateinit var seekMainPaint: Paint
    private lateinit var tvSeekPaint: Paint
    private lateinit var indicatorPaint: Paint
    private lateinit var indicatorTextPaint: Paint
    private lateinit var indicatorLinePaint: Paint
    private lateinit var velocityTracker: VelocityTracker

    /**
     * 手指按下时的x轴起始位置
     */
    private var downRawX = 0f
    /**
     * Set when a release starts a fling; computeScroll reports onSeekEnd once the fling stops and
     * then clears it. ACTION_CANCEL also clears it.
     */
    var needCallEnd = false
    /**
     * Drives the fling animation; its position is only applied to the view inside computeScroll.
     */
    private var mScroller: Scroller
    /**
     * 手指移动后的x轴结束位置
     */
    private var moveRawX = 0f
    /**
     * Holds the scroller's target position, recorded on each ACTION_UP.
     */
    private var finalX = 0
    private var finalY = 0
    private var velocityX = 0f
    private var pendingX = 0f
    private var touchSlop: Int
    /**
     * Raw x of the last accepted move. Each move's delta is measured from it.
     */
    private var lastRawX = 0f
    /**
     * Lower scroll bound, where progress is 0.
     */
    private var minScrollX = 0
    /**
     * Upper scroll bound, equal to totalValue / stepValue * stepLength. With the defaults 50 / 1 *
     * stepLength, that is 50 tick spacings. It is recomputed only in the constructors and in
     * setRange.
     */
    private var maxScrollX = 0f
    /**
     * Largest selectable value. Together with stepValue it fixes the tick count.
     */
    var totalValue = 50f
    /**
     * Value added per tick spacing.
     */
    var stepValue = 1f
    /**
     * 每一份刻度的距离
     */
    var stepLength = dpIntToPx(8)
    /**
     * Rectangles reused on every draw, so drawing allocates no new rectangles.
     */
    private val tickRect = Rect()
    private val indicatorRect = RectF()
    private val indicatorLineRect = Rect()
    /**
     * Last value derived from scrollX, rounded HALF_UP to maxDot decimals.
     */
    var currentProgress = 0f
    /**
     * Decimal places used for rounding progress and for tick labels. With 0, labels are whole
     * numbers.
     */
    var maxDot = 0

    /**
     * Text shown in the badge above the center line.
     */
    var showProgressText = ""
    var seekListener: SeekListener?=null

    /**
     * All three constructors run the same setup: a scroller, the touch slop, and six anti-aliased
     * fill paints with theme colors. maxScrollX is computed from the default range.
     */
    constructor(context: Context) : super(context) {
        mScroller = Scroller(getContext())
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        seekNormalPaint = Paint()
        seekNormalPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_status_choice_p60)
        seekNormalPaint.style = Paint.Style.FILL_AND_STROKE
        seekNormalPaint.strokeWidth = 1f
        seekNormalPaint.isAntiAlias = true
        seekMainPaint = Paint()
        seekMainPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_status_choice)
        seekMainPaint.style = Paint.Style.FILL_AND_STROKE
        seekMainPaint.strokeWidth = 1f
        seekMainPaint.isAntiAlias = true
        tvSeekPaint = Paint()
        tvSeekPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_text_description)
        tvSeekPaint.style = Paint.Style.FILL_AND_STROKE
        tvSeekPaint.strokeWidth = 1f
        tvSeekPaint.textSize = dpToPx(10f)
        tvSeekPaint.isAntiAlias = true
        indicatorPaint = Paint()
        indicatorPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_status_choice)
        indicatorPaint.style = Paint.Style.FILL_AND_STROKE
        indicatorPaint.strokeWidth = 1f
        indicatorPaint.isAntiAlias = true
        indicatorTextPaint = Paint()
        indicatorTextPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_text_button_4)
        indicatorTextPaint.style = Paint.Style.FILL_AND_STROKE
        indicatorTextPaint.strokeWidth = 1f
        indicatorTextPaint.textSize = dpToPx(12f)
        indicatorTextPaint.isAntiAlias = true
        indicatorLinePaint = Paint()
        indicatorLinePaint.color = ContextCompat.getColor(getContext(), R.color.color_007AFF)
        indicatorLinePaint.style = Paint.Style.FILL_AND_STROKE
        indicatorLinePaint.strokeWidth = 1f
        indicatorLinePaint.isAntiAlias = true
        maxScrollX = totalValue / stepValue * stepLength
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        mScroller = Scroller(getContext())
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        seekNormalPaint = Paint()
        seekNormalPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_status_choice_p60)
        seekNormalPaint.style = Paint.Style.FILL_AND_STROKE
        seekNormalPaint.strokeWidth = 1f
        seekNormalPaint.isAntiAlias = true
        seekMainPaint = Paint()
        seekMainPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_status_choice)
        seekMainPaint.style = Paint.Style.FILL_AND_STROKE
        seekMainPaint.strokeWidth = 1f
        seekMainPaint.isAntiAlias = true
        tvSeekPaint = Paint()
        tvSeekPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_text_description)
        tvSeekPaint.style = Paint.Style.FILL_AND_STROKE
        tvSeekPaint.strokeWidth = 1f
        tvSeekPaint.textSize = dpToPx(10f)
        tvSeekPaint.isAntiAlias = true
        indicatorPaint = Paint()
        indicatorPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_status_choice)
        indicatorPaint.style = Paint.Style.FILL_AND_STROKE
        indicatorPaint.strokeWidth = 1f
        indicatorPaint.isAntiAlias = true
        indicatorTextPaint = Paint()
        indicatorTextPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_text_button_4)
        indicatorTextPaint.style = Paint.Style.FILL_AND_STROKE
        indicatorTextPaint.strokeWidth = 1f
        indicatorTextPaint.textSize = dpToPx(12f)
        indicatorTextPaint.isAntiAlias = true
        indicatorLinePaint = Paint()
        indicatorLinePaint.color = ContextCompat.getColor(getContext(), R.color.color_007AFF)
        indicatorLinePaint.style = Paint.Style.FILL_AND_STROKE
        indicatorLinePaint.strokeWidth = 1f
        indicatorLinePaint.isAntiAlias = true
        maxScrollX = totalValue / stepValue * stepLength
    }

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    ) {
        mScroller = Scroller(getContext())
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        seekNormalPaint = Paint()
        seekNormalPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_status_choice_p60)
        seekNormalPaint.style = Paint.Style.FILL_AND_STROKE
        seekNormalPaint.strokeWidth = 1f
        seekNormalPaint.isAntiAlias = true
        seekMainPaint = Paint()
        seekMainPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_status_choice)
        seekMainPaint.style = Paint.Style.FILL_AND_STROKE
        seekMainPaint.strokeWidth = 1f
        seekMainPaint.isAntiAlias = true
        tvSeekPaint = Paint()
        tvSeekPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_text_description)
        tvSeekPaint.style = Paint.Style.FILL_AND_STROKE
        tvSeekPaint.strokeWidth = 1f
        tvSeekPaint.textSize = dpToPx(10f)
        tvSeekPaint.isAntiAlias = true
        indicatorPaint = Paint()
        indicatorPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_status_choice)
        indicatorPaint.style = Paint.Style.FILL_AND_STROKE
        indicatorPaint.strokeWidth = 1f
        indicatorPaint.isAntiAlias = true
        indicatorTextPaint = Paint()
        indicatorTextPaint.color = ContextCompat.getColor(getContext(), R.color.res_day_night_text_button_4)
        indicatorTextPaint.style = Paint.Style.FILL_AND_STROKE
        indicatorTextPaint.strokeWidth = 1f
        indicatorTextPaint.textSize = dpToPx(12f)
        indicatorTextPaint.isAntiAlias = true
        indicatorLinePaint = Paint()
        indicatorLinePaint.color = ContextCompat.getColor(getContext(), R.color.color_007AFF)
        indicatorLinePaint.style = Paint.Style.FILL_AND_STROKE
        indicatorLinePaint.strokeWidth = 1f
        indicatorLinePaint.isAntiAlias = true
        maxScrollX = totalValue / stepValue * stepLength
    }

    /**
     * Draws the selection marker at x = width / 2 + scrollX. Because the canvas is already shifted
     * by scrollX, the marker stays at the view's visual center. It is a 44dp by 18dp rounded badge
     * at the top, with a 2dp-wide line spanning 24dp to 40dp that crosses the ticks.
     */
    private fun drawProgressIndicator(canvas: Canvas) {
        val ytop = dpIntToPx(32)
        val x = (width * 1.0f / 2 + scrollX).toInt()
        indicatorRect.left = (x - dpIntToPx(22)).toFloat()
        indicatorRect.right = (x + dpIntToPx(22)).toFloat()
        indicatorRect.top = 0f
        indicatorRect.bottom = (0 + dpIntToPx(18)).toFloat()
        canvas.drawRoundRect(
            indicatorRect,
            dpToPx(4f),
            dpToPx(4f),
            indicatorPaint
        )
        val textWidth = indicatorTextPaint.measureText(showProgressText)
        val tvX = indicatorRect.centerX() - textWidth / 2
        // The baseline sits a quarter of the badge height above its bottom, which is 13.5dp from
        // the top.
        val tvY = indicatorRect.bottom - indicatorRect.height() / 4
        canvas.drawText(showProgressText, tvX, tvY, indicatorTextPaint)
        indicatorLineRect.left = x - dpIntToPx(1)
        indicatorLineRect.right = x + dpIntToPx(1)
        indicatorLineRect.top = ytop - dpIntToPx(8)
        indicatorLineRect.bottom = ytop + dpIntToPx(8)
        canvas.drawRect(indicatorLineRect, indicatorLinePaint)
    }

    /**
     * Draws totalValue / stepValue + 1 ticks, starting at the center so that tick 0 lies under the
     * marker when scrollX is 0. Every tenth tick uses the main color and gets a label centered
     * below it, at tick bottom + 12dp. For example, range 50 and step 1 give 51 ticks, labeled 0,
     * 10, 20, 30, 40 and 50.
     */
    private fun drawTicks(canvas: Canvas) {
        val yTop = dpIntToPx(32)
        val left: Int = (width * 1.0f / 2).toInt()
        val sum: Int = (totalValue / stepValue).toInt() + 1
        for (i in 0 until sum) {
            if (i % 10 == 0) {
                tickRect.left = left + i * stepLength
                tickRect.right = tickRect.left + dpIntToPx(1)
                tickRect.top = yTop
                tickRect.bottom = yTop + dpIntToPx(8)
                canvas.drawRect(tickRect, seekMainPaint)
                val showText = if (maxDot == 0) {
                    "" + stepValue.toInt() * i
                } else {
                    // Example: with stepValue 0.1 and maxDot 1, i = 10 gives roughly 1.0000000149,
                    // which rounds to 1.0.
                    val value = BigDecimal(i * stepValue.toDouble()).setScale(maxDot, RoundingMode.HALF_UP).toFloat()
                    "" + value
                }
                val textWidth = indicatorTextPaint.measureText(showText)
                val tvX = tickRect.left - textWidth / 2
                val tvY = tickRect.bottom + dpIntToPx(12)
                canvas.drawText(
                    showText,
                    tvX,
                    tvY.toFloat(),
                    tvSeekPaint
                )
            } else {
                tickRect.left = left + i * stepLength
                tickRect.right = tickRect.left + dpIntToPx(1)
                tickRect.top = yTop
                tickRect.bottom = yTop + dpIntToPx(8)
                canvas.drawRect(tickRect, seekNormalPaint)
            }
        }
    }

    /**
     * Maps a value to a scroll offset. The expression reduces to progress / stepValue *
     * stepLength. For example, with stepValue 1 and stepLength 8 px, progress 10 gives scrollX 80.
     * The value is not clamped, and no listener is called.
     */
    fun scrollToProgress(progress: Float) {
        currentProgress = progress
        scrollTo(
            (progress / totalValue * (1.0f * totalValue / stepValue * stepLength)).toInt(),
            0
        )
    }

    /**
     * Called by the framework during drawing. While the fling runs, it applies the scroller's
     * position, reports the rounded progress, and invalidates to request the next frame.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            // The inverse of scrollToProgress. For example, scrollX 80 / (50 / 1 * 8) * 50 gives
            // 10.
            currentProgress =
                scrollX.toFloat() / (1.0f * totalValue / stepValue * stepLength) * totalValue
            currentProgress = BigDecimal(currentProgress.toDouble()).setScale(maxDot, RoundingMode.HALF_UP).toFloat()

            seekListener?.onProgressChanged(currentProgress)
            invalidate()
        } else {
            // Runs only on the first pass after a fling ends. It reports the end, clears the flag
            // so the end is reported once, and snaps to the exact offset of the rounded value.
            if (needCallEnd) {
                currentProgress =
                    scrollX.toFloat() / (1.0f * totalValue / stepValue * stepLength) * totalValue
                currentProgress = BigDecimal(currentProgress.toDouble()).setScale(maxDot, RoundingMode.HALF_UP).toFloat()
                seekListener?.onSeekEnd(currentProgress)
                needCallEnd = false
                scrollTo(
                    (currentProgress / totalValue * (1.0f * totalValue / stepValue * stepLength)).toInt(),
                    0
                )
            }
        }
    }

    /**
     * Updates the badge text and redraws. This does not affect currentProgress.
     */
    fun updateProgressText(text: String) {
        showProgressText = text
        invalidate()
    }

    /**
     * Changes the range and step, then recomputes the scroll limit using the stepLength current at
     * this call. Neither the scroll position nor the drawing is refreshed here.
     */
    fun setRange(range: Float, stepValue: Float) {
        this.totalValue = range
        this.stepValue = stepValue
        this.maxScrollX = range / stepValue * stepLength
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTicks(canvas)
        drawProgressIndicator(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // DOWN returns true, so the view keeps receiving the rest of the gesture. The MOVE, UP and
        // CANCEL branches fall through to super at the end.
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new tracker is obtained for each gesture. A running fling is stopped so the
                // finger takes over at the current offset.
                velocityTracker = VelocityTracker.obtain()
                if (!mScroller.isFinished) {
                    mScroller.abortAnimation()
                }
                downRawX = event.rawX
                lastRawX = downRawX
                velocityX = 0f
                seekListener?.onTouchDown()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                moveRawX = event.rawX
                // A finger moving left gives a positive delta, which increases scrollX and
                // therefore the value.
                val deltaX = (lastRawX - moveRawX).toInt()
                // If the move would cross a bound, the view pins to that bound and returns early.
                // lastRawX, the progress and the velocity are not updated, so the next move is
                // measured from the last accepted position.
                if (scrollX + deltaX < minScrollX) {
                    scrollTo(minScrollX, 0)
                    return true
                } else if (scrollX + deltaX > maxScrollX) {
                    scrollTo(maxScrollX.toInt(), 0)
                    return true
                }
                scrollBy(deltaX, 0)
                lastRawX = moveRawX
                currentProgress =
                    scrollX.toFloat() / (1.0f * totalValue / stepValue * stepLength) * totalValue
                currentProgress = BigDecimal(currentProgress.toDouble()).setScale(maxDot, RoundingMode.HALF_UP).toFloat()

                seekListener?.onProgressChanged(currentProgress)
                velocityTracker.addMovement(event)
                // Computes velocity in pixels per second. It is sampled only from moves that
                // actually scrolled.
                velocityTracker.computeCurrentVelocity(1000)
                velocityX = velocityTracker.xVelocity
            }

            MotionEvent.ACTION_UP -> {
                currentProgress =
                    scrollX.toFloat() / (1.0f * totalValue / stepValue * stepLength) * totalValue
                currentProgress = BigDecimal(currentProgress.toDouble()).setScale(maxDot, RoundingMode.HALF_UP).toFloat()
                // The fling threshold is one tenth of the platform's maximum fling velocity. For
                // example, if the maximum is 8000 px/s, a release must reach 800 px/s to fling.
                val minimumVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity / 10
                if (abs(velocityX) >= minimumVelocity) {
                    needCallEnd = true
                    // Velocity is negated because a leftward swipe (negative velocity) must
                    // increase scrollX. The fling stays within minScrollX..maxScrollX, and
                    // computeScroll then finishes the gesture.
                    mScroller.fling(
                        scrollX,
                        scrollY,
                        -velocityX.toInt(),
                        0,
                        minScrollX,
                        maxScrollX.toInt(),
                        0,
                        0
                    )
                } else {
                    // A slow release ends at once. For example, scrollX 83 with step 1 and spacing
                    // 8 gives 10.375, which rounds to 10 with maxDot 0, and the view snaps to 80.
                    seekListener?.onSeekEnd(currentProgress)
                    scrollTo(
                        (currentProgress / totalValue * (1.0f * totalValue / stepValue * stepLength)).toInt(),
                        0
                    )
                }
                finalX = mScroller.finalX
                finalY = mScroller.finalY
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel drops any pending end report, so onSeekEnd is not sent for an interrupted
                // fling setup.
                velocityTracker.recycle()
                velocityTracker.clear()
                needCallEnd = false
            }
            else -> {

            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Callbacks in gesture order: onTouchDown on press, onProgressChanged for each drag step and
     * fling frame, and onSeekEnd once with the rounded value after a slow release or when a fling
     * stops.
     */
    interface SeekListener {
        fun onProgressChanged(progress: Float)
        fun onTouchDown()
        fun onSeekEnd(progress: Float)
    }
}
