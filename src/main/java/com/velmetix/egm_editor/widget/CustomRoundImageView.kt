/*
 * Draws the image view's drawable clipped to a circle, a rounded rectangle or an oval, with an
 * optional border stroked on top, choosing the shape from an XML type attribute. The init block
 * reads the attributes and builds the reusable path, rect, matrix and paints. onMeasure makes
 * circles square and sets their radius, and onSizeChanged fills the inset bounds for the other two
 * shapes. onDraw then rebuilds a BitmapShader from the current drawable, centre-scales it through
 * the shared matrix, fills the shape with it and strokes the border. Drawing relies on these
 * geometry fields having been set by measure and size-change first.
 */
package com.velmetix.egm_editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView

import com.velmetix.egm_editor.R

class CustomRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Square side for CIRCLE: the smaller of the two measure-spec sizes. It stays 0 for the other
     * shapes.
     */
    private var size = 0
    /**
     * The XML default of 2 selects OVAL, and onDraw draws any value other than 0 or 1 as an oval.
     */
    private var shapeType = 0
    private var borderColor = 0
    /**
     * Inset by half the border width, because a stroke is centred on its path and would otherwise
     * be half clipped at the view edges.
     */
    private var bounds: RectF? = null
    private var roundRectPath: Path? = null
    /**
     * Half the side minus half the border: for example, size 100 and border 4 give 48, drawn about
     * centre 48 + 2 = 50.
     */
    private var circleRadius = 0f
    private var shaderMatrix: Matrix? = null
    private var fillPaint: Paint? = null
    private var borderPaint: Paint? = null
    private var borderWidth = 0f
    private var bitmapShader: BitmapShader? = null

    // 为true时，默认圆角半径按dip换算为像素
    private var customUseUnitDip = true
    /**
     * 统一圆角半径，四个角的半径均为0时使用
     */
    private var cornerRadius = 0f
    /**
     * When any of the four is nonzero, all four are used exactly as given, so a corner left at 0
     * is square.
     */
    private var leftTopCornerRadius = 0f
    private var rightTopCornerRadius = 0f
    private var leftBottomCornerRadius = 0f
    private var rightBottomCornerRadius = 0f

    /**
     * customUseUnitDip为true时，将dip值转换为像素值，否则原样返回
     */
    private fun toPixels(pixel: Int): Int {
        // applyDimension returns a float that is truncated here: 10 at density 2.75 gives 27.5,
        // stored as 27.
        return if (customUseUnitDip) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                pixel.toFloat(),
                resources.displayMetrics
            ).toInt()
        } else {
            pixel
        }
    }

    /**
     * 读取xml中配置的属性
     */
    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.RoundImageView, defStyleAttr, 0
        )
        shapeType = typedArray.getInt(R.styleable.RoundImageView_type, 2)
        borderColor = typedArray.getColor(R.styleable.RoundImageView_border_color, Color.WHITE)
        borderWidth = typedArray.getDimension(R.styleable.RoundImageView_border_width, 0f)
        // The fallback is passed through toPixels while customUseUnitDip still holds its initial
        // true, so the default is 10 dip.
        cornerRadius = typedArray.getDimension(R.styleable.RoundImageView_corner_radius, toPixels(10).toFloat())
        leftTopCornerRadius = typedArray.getDimension(R.styleable.RoundImageView_leftTop_corner_radius, 0f)
        leftBottomCornerRadius = typedArray.getDimension(R.styleable.RoundImageView_leftBottom_corner_radius, 0f)
        rightTopCornerRadius = typedArray.getDimension(R.styleable.RoundImageView_rightTop_corner_radius, 0f)
        rightBottomCornerRadius = typedArray.getDimension(R.styleable.RoundImageView_rightBottom_corner_radius, 0f)
        // Recycling must come after every read from the TypedArray.
        typedArray.recycle()
        // Everything later dereferences the paints, path, rect and matrix with !!, so they must be
        // created during construction.
        initPaints()
    }

    /**
     * 将Drawable转换为Bitmap，创建Bitmap时内存不足则返回null
     *
     * @param drawable
     * @return
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        // The drawable's own bitmap is used, and no new one is allocated.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else this.width.coerceAtLeast(1)
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else this.height.coerceAtLeast(1)
        var bitmap: Bitmap? = null
        try {
            // A drawable with no intrinsic size is rendered at the view size (at least 1 px); only
            // OutOfMemoryError is caught here.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        } catch (ex: OutOfMemoryError) {
        }
        // A null result makes updateShader return early, so fillPaint keeps whatever shader it had
        // before.
        return bitmap
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        roundRectPath = Path()
        bounds = RectF()
        shaderMatrix = Matrix()
        fillPaint = Paint()
        fillPaint!!.isAntiAlias = true

        borderPaint = Paint()
        borderPaint!!.isAntiAlias = true
        // STROKE draws the border centred on the path, which is why bounds and circleRadius are
        // inset by half the border width.
        borderPaint!!.style = Paint.Style.STROKE

        updateBorderPaint()
    }

    /**
     * 设置是否以dip为单位换算
     */
    fun setCustomUseUnitDip(
        useUnitDip: Boolean
    ) {
        // Only the flag changes: the default corner radius was already converted during
        // construction, and no redraw is requested.
        customUseUnitDip = useUnitDip
    }

    /**
     * @return 是否以dip为单位换算
     */
    fun isCustomUseUnitDip(): Boolean {
        return customUseUnitDip
    }

    /**
     * 构建圆角矩形路径
     */
    private fun buildRoundRectPath() {
        // The path is rebuilt on every ROUND_RECT draw, and without reset each new rectangle would
        // be appended to the old ones.
        roundRectPath!!.reset()
        // addRoundRect takes eight floats, an x and y radius for each corner, clockwise from
        // top-left.
        if (rightTopCornerRadius == 0f && leftBottomCornerRadius == 0f
            && rightBottomCornerRadius == 0f && leftTopCornerRadius == 0f
        ) {
            roundRectPath!!.addRoundRect(
                bounds!!,
                floatArrayOf(
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius
                ),
                Path.Direction.CW
            )
        } else {
            // Order is top-left, top-right, bottom-right, bottom-left, with equal x and y radii,
            // so every corner is circular.
            roundRectPath!!.addRoundRect(
                bounds!!,
                floatArrayOf(
                    leftTopCornerRadius, leftTopCornerRadius,
                    rightTopCornerRadius, rightTopCornerRadius,
                    rightBottomCornerRadius, rightBottomCornerRadius,
                    leftBottomCornerRadius, leftBottomCornerRadius
                ),
                Path.Direction.CW
            )
        }
    }

    /**
     * 更新BitmapShader
     */
    private fun updateShader() {
        val drawable = drawable ?: return
        val bitmap = drawableToBitmap(drawable) ?: return
        // CLAMP repeats the edge pixels wherever the scaled bitmap does not cover the shape.
        bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        var scale = 1.0f
        // The matrix is reused across draws, so it is reset here. When the bitmap already matches
        // the view size, it stays identity with scale 1.
        shaderMatrix!!.setTranslate(0.0f, 0.0f)
        when (shapeType) {

            CIRCLE -> {
                // 按短边缩放到控件大小并居中
                if (bitmap.width != width || bitmap.height != height) {
                    val bitmapSize = Math.min(bitmap.width, bitmap.height)
                    // Fits the short side to size and crops the long side: a 200x100 bitmap with
                    // size 50 gives scale 0.5 and a 100x50 image, so dx is 25 and dy is 0.
                    scale = size * 1.0f / bitmapSize
                    val dx = (bitmap.width * scale - size) / 2.0f
                    val dy = (bitmap.height * scale - size) / 2.0f
                    shaderMatrix!!.setTranslate(-dx, -dy)
                }
            }
            ROUND_RECT, OVAL -> {
                // 按较大比例缩放以铺满控件并居中
                if (bitmap.width != width || bitmap.height != height) {
                    // Centre-crop: a 100x100 bitmap in a 300x200 view gives scale max(3, 2) = 3
                    // and a 300x300 image, so 50 px is trimmed from the top and from the bottom.
                    scale = Math.max(width * 1.0f / bitmap.width, height * 1.0f / bitmap.height)
                    val dx = (bitmap.width * scale - width) / 2.0f
                    val dy = (bitmap.height * scale - height) / 2.0f
                    shaderMatrix!!.setTranslate(-dx, -dy)
                }
            }
        }
        // preScale applies the scale before the translation, so dx and dy above are in scaled view
        // pixels.
        shaderMatrix!!.preScale(scale, scale)
        bitmapShader!!.setLocalMatrix(shaderMatrix)
        fillPaint!!.shader = bitmapShader
    }

    /**
     * 更新border画笔
     */
    private fun updateBorderPaint() {
        borderPaint!!.color = borderColor
        borderPaint!!.strokeWidth = borderWidth
    }

    override fun onDraw(canvas: Canvas) {
        // Without a drawable nothing is drawn, not even the border.
        if (drawable == null) {
            return
        }
        // Runs on every draw, so a drawable that is not a BitmapDrawable is rendered into a new
        // bitmap each time.
        updateShader()
        when (shapeType) {
            ROUND_RECT -> {
                buildRoundRectPath()
                canvas.drawPath(roundRectPath!!, fillPaint!!)
                if (borderWidth > 0) {
                    canvas.drawPath(roundRectPath!!, borderPaint!!)
                }
            }
            CIRCLE -> {
                // The centre is circleRadius plus half the border, which is size / 2 up to integer
                // rounding.
                canvas.drawCircle(
                    circleRadius + borderWidth / 2, circleRadius + borderWidth / 2,
                    circleRadius, fillPaint!!
                )
                if (borderWidth > 0) {
                    canvas.drawCircle(
                        circleRadius + borderWidth / 2,
                        circleRadius + borderWidth / 2, circleRadius, borderPaint!!
                    )
                }
            }
            else -> {
                // Reached for OVAL and for any shapeType other than CIRCLE or ROUND_RECT.
                canvas.drawOval(bounds!!, fillPaint!!)
                if (borderWidth > 0) {
                    canvas.drawOval(bounds!!, borderPaint!!)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super sets the measured size first, and only CIRCLE overrides it afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (shapeType == CIRCLE) {
            // Uses the raw spec sizes whatever their modes: specs of 300 and 200 give a 200x200
            // view.
            size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
            // size / 2 is integer division: size 101 gives 50, then 48 with a 4 px border.
            circleRadius = (size / 2 - borderWidth / 2)
            setMeasuredDimension(size, size)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // CIRCLE is skipped because it draws from circleRadius, so its bounds stay empty. For
        // example, w 200, h 100 and border 6 give the bounds (3, 3, 197, 97).
        when (shapeType) {
            OVAL,
            ROUND_RECT -> bounds!!.set(
                borderWidth / 2,
                borderWidth / 2,
                w - borderWidth / 2,
                h - borderWidth / 2
            )
        }
    }

    /**
     * These ints are compared with the value read from the type attribute through getInt.
     */
    companion object {
        /**
         * 圆形
         */
        const val CIRCLE = 0
        /**
         * 圆角矩形
         */
        const val ROUND_RECT = 1
        /**
         * 椭圆
         */
        const val OVAL = 2
    }
}
