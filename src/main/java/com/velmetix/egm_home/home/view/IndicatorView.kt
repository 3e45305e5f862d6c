/*
 * Draws a two-segment indicator: two rounded bars side by side whose widths trade off against each
 * other as a progress value moves. A caller passes the position and progress to update, which
 * stores them and requests a redraw. onDraw then rebuilds both reused rectangles from the size
 * fields and paints them.
 */
package com.velmetix.egm_home.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velmetix.egm_home.R
import androidx.core.content.ContextCompat
import ktx.util.dpIntToPx
import ktx.util.dpToPx

class IndicatorView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attributeSet, defStyle) {
    var mSelPosition: Int = 0


    /**
     * Each bar is at least mMinWidth wide and gains up to mRangeWidth more in proportion to
     * progress, so with the defaults a bar spans 6 to 12 dp.
     */
    var mMinWidth: Int = dpIntToPx(6)
    var mRangeWidth: Int = dpIntToPx(6)
    var mHeight: Float = dpToPx(6f)
    var mCorner: Float = dpToPx(3f)

    var mMargin: Int = dpIntToPx(4)
    var mSelPaint = Paint()
    var mUnSelPaint = Paint()

    var mSelProgress: Float = 1f


    var mSelRect = RectF(0f, 0f, mMinWidth + mRangeWidth * mSelProgress, mHeight)
    var mUnselRect = RectF(0f, 0f, mMinWidth + mRangeWidth * mSelProgress, mHeight)

    init {
        mSelPaint.color = ContextCompat.getColor(context, R.color.day_night_state_black_f8f8f8)
        mSelPaint.strokeWidth = dpToPx(1f)
        mUnSelPaint.color = ContextCompat.getColor(context, R.color.day_night_state_66666a_66666a)
        mUnSelPaint.strokeWidth = dpToPx(1f)
    }

    fun update(position: Int, progress: Float) {
        this.mSelPosition = position
        this.mSelProgress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For any nonzero position, the first bar gets the unselected paint and the second bar the
        // selected one. For example, progress 0.25 gives a 7.5 dp first bar, a 4 dp gap and a 10.5
        // dp second bar.
        if (mSelPosition != 0) {
            mSelRect.set(0f, 0f, mMinWidth + mRangeWidth * mSelProgress, mHeight)
            canvas.drawRoundRect(mSelRect, mCorner, mCorner, mUnSelPaint)
            val selRight = mSelRect.right + mMargin
            mUnselRect.set(selRight, 0f, selRight + mMinWidth + mRangeWidth * (1 - mSelProgress), mHeight)
            canvas.drawRoundRect(mUnselRect, mCorner, mCorner, mSelPaint)
        } else {
            // At position 0, a progress of exactly 0 counts as fully on the first bar, giving 12
            // dp then 6 dp rather than 6 dp then 12 dp.
            if (mSelProgress == 0f) {
                mSelRect.set(0f, 0f, mMinWidth + mRangeWidth * 1f, mHeight)
            } else {
                mSelRect.set(0f, 0f, mMinWidth + mRangeWidth * mSelProgress, mHeight)
            }
            canvas.drawRoundRect(mSelRect, mCorner, mCorner, mSelPaint)
            val selRight = mSelRect.right + mMargin
            if (mSelProgress == 0f) {
                mUnselRect.set(selRight, 0f, selRight + mMinWidth, mHeight)
            } else {
                mUnselRect.set(selRight, 0f, selRight + mMinWidth + mRangeWidth * (1 - mSelProgress), mHeight)
            }
            canvas.drawRoundRect(mUnselRect, mCorner, mCorner, mUnSelPaint)
        }
    }


}
