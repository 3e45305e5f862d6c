/*
 * Draws text with an outline: the constructor builds a second paint that copies the view's text
 * settings but strokes instead of fills, and onDraw paints that outline before the normal text
 * draw covers it.
 */
package com.velmetix.egm_home.voice

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.JvmOverloads
import com.velmetix.egm_home.R
import com.dordeno.mobile.component.utils.DensityUtils

/**
 * 功能：带描边的 TextView
 */
class StrokeTextView : AppCompatTextView {

    private var strokePaint: TextPaint? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (strokePaint == null) {
            strokePaint = TextPaint()
        }
        // Size, typeface, flags and alpha are copied once here, so the outline keeps the values in
        // effect at construction.
        val textPaint = paint
        strokePaint!!.textSize = textPaint.textSize
        strokePaint!!.typeface = textPaint.typeface
        strokePaint!!.flags = textPaint.flags
        strokePaint!!.alpha = textPaint.alpha

        strokePaint!!.style = Paint.Style.STROKE
        strokePaint!!.color = resources.getColor(R.color.fr_color_bg_2)
        // The 2 dp width is converted to pixels using the context's density.
        strokePaint!!.strokeWidth = DensityUtils.dpToPxRaw(getContext(), 2f)
    }

    @JvmOverloads
    constructor(context: Context) : this(context, null)

    // 为原文本绘制轮廓
    override fun onDraw(canvas: Canvas) {
        val textStr = text.toString()
        // x centers the outline horizontally: with a width of 200 px and text 120 px wide, x = 40;
        // y reuses the view's own baseline.
        canvas.drawText(
            textStr,
            (width.toFloat() - strokePaint!!.measureText(textStr)) / 2,
            baseline.toFloat(), strokePaint!!
        )
        // Running after the outline puts the filled text on top of the stroke.
        super.onDraw(canvas)
    }

    /**
     * This and the next two overrides only delegate to the superclass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
    }
}
