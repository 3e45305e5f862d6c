/*
 * Draws one bitmap transformed by a matrix: callers set a bitmap resized to a target size, then
 * push matrices to move it, and clear it to free memory, with each call triggering a redraw.
 */
package com.velmetix.egm_editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint()
    private var bitmap: Bitmap? = null
    private var matrix = Matrix()

    fun setBitmapWithSize(bitmap: Bitmap, width: Int, height: Int) {
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, false)
        // When the sizes already match, the scaler returns the source itself, so it is copied to
        // keep clearBitmap from recycling the caller's bitmap.
        this.bitmap = if (scaled === bitmap) bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false) else scaled
        invalidate()
    }

    fun setMatrix(matrix: Matrix) {
        this.matrix.set(matrix)
        invalidate()
    }

    fun clearBitmap() {
        this.bitmap?.recycle()
        this.bitmap = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, matrix, paint) }
    }
}
