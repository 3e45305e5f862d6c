/*
 * Draws a fixed-height trim strip across the screen and reports horizontal drags on it as a range
 * out of 10000. updateProgress stores waveform samples and sets how far the waveform may scroll.
 * dispatchDraw then paints, in order, a background band, the averaged waveform shifted by the drag
 * offset, a dimming mask outside the frame, the frame and time label, and a playhead handle placed
 * from setCurrentTime. onTouchEvent moves the shared scrollOffset within scrollBounds and passes
 * the scrolled fraction to mListener. Geometry comes from the screen width, not the measured view
 * width.
 */
package com.velmetix.egm_home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.welvilio.face.base.R
import format.TimeFormatter
import ktx.util.dpIntToPx
import ktx.util.dpToPx
import ktx.util.screenWidth
import ktx.util.spToPx
import jallarix.basedef.QRange
import kotlin.math.max
import kotlin.math.min

/**
 * Samples may be null; downsampling counts a null as 0 but still divides its window by 4.
 */
private typealias waveFormData = Array<Float?>
class LimitTrimLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    // Gesture phase passed to DragListener with each reported range.
    enum class DragAction{
        TouchDown,
        TouchMoving,
        TouchUp

    }
    private val handlePaint = Paint().apply {
        isAntiAlias = true      // 抗锯齿
    }
    // Shared by drawMask and drawHandle, which each reset it before use, so they must run one
    // after the other on the drawing thread.
    private val tempRect = RectF() // 临时绘制矩形


    private var waveData: waveFormData?=null

    public interface DragListener{
        fun onDrag(range:QRange,action:DragAction)
    }
    var mListener:DragListener?=null
    private var progress: Int=0
    private val clipPath = Path()
    private var currentTime: Long = 0L
    private val trackHeight: Float = dpToPx(64f) // 容器高度
    private val strokeWidth: Float = dpToPx(2f) // 边框线宽
    private val framePadding: Float = dpToPx(6f) // 内边距
    private val gap: Float = dpToPx(2f)
    private val handleRadius: Float = dpToPx(4f) // 小矩形圆角半径
    private val topMargin: Float = dpToPx(12f)   // 边框顶部与顶部的间距
    private val framePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.fr_color_white) // 纯白边框
        style = Paint.Style.STROKE
        strokeWidth = this@LimitTrimLayout.strokeWidth // 边框线宽
    }
    private val labelBgPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.fr_color_black) // 黑色背景
        style = Paint.Style.FILL
    }
    private val wavePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.fr_color_theme) // 波形颜色
        style =  Paint.Style.STROKE
        strokeWidth = dpToPx(1f)
    }
    private val maskPaint = Paint().apply {
        isAntiAlias =  true
        color = ContextCompat.getColor(context, R.color.black_p50) // 半透明黑色遮罩
        style =  Paint.Style.FILL_AND_STROKE
    }
    private var oswaldTypeface: Typeface?=ResourcesCompat.getFont(context, R.font.oswald_n)
    private var poppinsTypeface: Typeface?=ResourcesCompat.getFont(context, R.font.poppins_regular)
    private  val horizontalMargin: Float = dpToPx(24f) // 左右的间距
    // Derived from the screen width minus both 24dp margins, so it matches frameRect's width only
    // when the view spans the full screen.
    private  val trackWidth : Float = screenWidth - horizontalMargin * (2) // 轨道宽度（自适应）
    private var textX: Float
    private  var textY: Float
    private  val textHeight: Float

    private val handleHeight =  dpToPx(92f)

    private val handleWidth =  dpToPx(2f)
    private val extraHeight =  dpToPx(93f)

    private val extraWidth =  dpToPx(3f)
    private val backgroundRect : RectF
    private val backgroundPaint : Paint
    // 时间文本画笔
    private val textPaint: Paint
    // 框矩形区域（RectF用于绘制，上下有间距）
    private val frameRect: RectF

    private val labelRect: RectF // 文字背景矩形
    private  var timeText: String // 时间文本内容
    init {
        // 框矩形（上下有间距）
        frameRect = RectF().apply {
            left = horizontalMargin
            right = screenWidth - horizontalMargin
            top = topMargin
            bottom = topMargin +trackHeight // 高度固定，上下有间距
        }

        // 2. 初始化时间文本内容
        timeText = TimeFormatter.format(10000)


        // 3. 初始化文本位置（框内左下角，内缩10dp）
        textX = frameRect.left + dpIntToPx(10)
        // This is the text baseline, so glyphs sit above a point 10dp up from the frame's bottom
        // edge.
        textY =  frameRect.bottom - dpIntToPx(10)


        textPaint = Paint().apply {
            isAntiAlias = true // 开启抗锯齿，文字更清晰
            color = ContextCompat.getColor(context, R.color.fr_color_white) // 白色文字
            textSize = spToPx( 10f) // 字体大小：10sp（自适应屏幕密度）
            typeface = poppinsTypeface
        }
         // Full line height of the label font: the ascent is negative, hence the minus sign.
         textHeight = -textPaint.fontMetrics.ascent + this.textPaint.fontMetrics.leading + this.textPaint.fontMetrics.descent
        // A 32dp by 16dp box inset by framePadding from the frame's bottom-left corner, drawn
        // behind the time text.
        labelRect = RectF().apply {
            left =  this@LimitTrimLayout.frameRect.left + framePadding
            right =this@LimitTrimLayout.frameRect.left + framePadding + dpIntToPx(32)
            top = this@LimitTrimLayout.frameRect.bottom - framePadding - dpIntToPx(16)
            bottom = this@LimitTrimLayout.frameRect.bottom - framePadding
        }
        // Same vertical band as frameRect but edge to edge, so the strip outside the frame also
        // has a background.
        backgroundRect = RectF().apply {
            left =  0f
            right =  screenWidth.toFloat()
            top = this@LimitTrimLayout.topMargin
            bottom = topMargin +trackHeight// 高度固定，上下有间距
        }
         backgroundPaint = Paint().apply {
             isAntiAlias = true
             color = ContextCompat.getColor(context, R.color.fr_color_bg_3) // 背景颜色
             style =  Paint.Style.FILL_AND_STROKE
         }
    }
    // Finger displacement from the down point as of the previous move, used to turn absolute
    // displacement into a per-event delta.
    private val touchPos = floatArrayOf(0f,0f)
    // Index 0 is the horizontal waveform shift in pixels that drawWaveform and the reported range
    // read.
    private val scrollOffset = floatArrayOf(0f,0f)
    // 波形滚动偏移的上下限
    private val scrollBounds = floatArrayOf(0f,0f)
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * 先绘制背景、波形与遮罩，再绘制边框和文字，最后绘制手柄
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so everything painted below covers them.
        super.dispatchDraw(canvas)
        canvas.drawRect(backgroundRect,backgroundPaint)
        drawWaveform(canvas)
        drawMask(canvas)


        canvas.drawRoundRect(frameRect, framePadding, framePadding, framePaint)

        // 6. 绘制文字背景小矩形
        canvas.drawRoundRect(labelRect, handleRadius, handleRadius, labelBgPaint)

        // 7. 绘制时间文本
        canvas.drawText(timeText, textX, textY, textPaint)
        drawHandle(canvas)
    }

    private fun drawHandle(canvas: Canvas) {
        // 当前时间的横坐标（映射到轨道上的位置）
        val playheadX = horizontalMargin + (currentTime / 10000f) * trackWidth
        handlePaint.color =  ContextCompat.getColor(context, R.color.fr_color_white)

        // 绘制矩形
        tempRect.apply {
            left =  playheadX -(handleWidth/2)
            // Centres the 92dp handle on the 64dp track, reaching 14dp past each edge. The +5 px
            // on top and -5 px on height move only the top end down.
            top = (topMargin-(handleHeight-trackHeight)/2)+5
            right = left+handleWidth
            bottom = top+handleHeight - 5
        }
        canvas.drawRoundRect(tempRect,handleWidth/2,handleWidth/2,handlePaint)

    }
    private fun drawMask(canvas: Canvas) {
        tempRect.apply {
            left =  0f
            right = screenWidth.toFloat()
            top = topMargin
            bottom = topMargin + trackHeight
        }
        // 2. 重置路径，准备组合复杂形状
        clipPath.reset()
        // 3. 画外层矩形（大矩形，顺时针方向）
        clipPath.addRect(tempRect, Path.Direction.CW)
        // 4. 画内层矩形（小矩形，逆时针方向，形成“挖空”效果）
        tempRect.set(frameRect) // 复用tempRect存储内层矩形
        // Opposite winding directions make the inner frame a hole under the default non-zero fill
        // rule, so only the area outside the frame is dimmed.
        clipPath.addRect(frameRect, Path.Direction.CCW)
        canvas.drawPath(clipPath, maskPaint)
    }
    private fun drawWaveform(canvas: Canvas) {
        val downSampleWaveformData = downsampleWaveData(waveData)

        val (min,max) = findMinMax(downSampleWaveformData)?:return
        // Maps the sample range onto a 23dp half-height, e.g. values from 0 to 46 give scale
        // 46/23dp, so 46 draws 23dp above and below a 2dp gap.
        val scale = (max-min)/((dpIntToPx(50)-dpIntToPx(4))/2.0f)
        // Each averaged point is a vertical line centred on the track's mid-height. Spacing is
        // (trackWidth - 6dp)/100, so 100 points fill the frame and later points lie to the right
        // until scrollOffset[0] pulls them in.
        downSampleWaveformData?.forEachIndexed { index, pointData ->
            canvas.drawLine(frameRect.left + dpIntToPx(3) + index * ((trackWidth - dpIntToPx(6)) / 100f)+scrollOffset[0],(topMargin*2+trackHeight)/2.0f - dpIntToPx(2)-(pointData!!)/scale,
                frameRect.left + dpIntToPx(3) + index * ((trackWidth - dpIntToPx(6)) / 100f)+scrollOffset[0],(topMargin*2+trackHeight)/2.0f + dpIntToPx(2)+ pointData/scale,wavePaint
            )
        }
    }
    private fun downsampleWaveData(originData: waveFormData?): waveFormData? {
        originData?:return null
        // Fewer than four samples yields null, and drawWaveform then draws nothing.
        if (originData.size < 4) return null

        // Remainder samples are dropped, e.g. 10 samples give 2 averages of indices 0..3 and 4..7.
        val filteredSize = originData.size / 4

        val waveformFilteredData : waveFormData = Array(filteredSize){ 0f }
        for (index in 0 until filteredSize) {

            var sum = 0f
            for (windowIndex in 0 until 4) {
                val originIndex = index * 4 + windowIndex
                sum += originData[originIndex] ?:0f
            }
            waveformFilteredData[index] = sum/4f
        }
        return waveformFilteredData
    }
    private fun findMinMax(data: Array<Float?>?): Pair<Float, Float>? {
        // Null or empty input returns null so drawWaveform exits before scaling. Null entries are
        // skipped.
        if (data.isNullOrEmpty()) return null
        var min = Float.MAX_VALUE
        var max = Float.MIN_VALUE
        data.forEach {
            if(it!= null){
                min = min(min,it)
                max = max(max,it)
            }

        }
        return Pair(min,max)
    }

    fun updateProgress(progress : Int,waveformData: waveFormData?) {
        scrollBounds[0] = 0f
        // Lower limit for the negative scroll offset, e.g. progress 4000 gives -0.6 * (trackWidth
        // - 6dp), so at most 60% of the drawable width can scroll out to the left.
        scrollBounds[1] = (progress/1f/10000f - 1)*(trackWidth- dpIntToPx(6))
        this.progress = progress
        // New samples replace the stored ones only if none are stored yet or the new array is
        // longer. Otherwise only the bounds and progress change and no redraw is posted.
        if(waveData ==null || (waveformData != null && waveformData.size > waveData!!.size)){
            waveData = waveformData
            postInvalidate()
        }

    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                touchPos[0] = 0f
                touchPos[1] = 0f
                // Reports the current scroll as a fraction of 10000, e.g. an offset of half of
                // (trackWidth - 6dp) gives 5000.
                val p: Int = ((Math.abs(scrollOffset[0])) / ((trackWidth- dpIntToPx(6))) * 10000).toInt()
                mListener?.onDrag(QRange(p,10000), DragAction.TouchDown)
            }

            MotionEvent.ACTION_MOVE -> {
                // Difference between this event's total displacement and the previous one, so each
                // move adds only its own delta.
                val offsetX = (event.x - touchDownX)-touchPos[0]
                val offsetY = (event.y - touchDownY)-touchPos[1]
                touchPos[0] = event.x-touchDownX
                touchPos[1] = event.y-touchDownY
                scrollOffset[0] += offsetX

                // Keeps the offset between scrollBounds[1] and 0. The second check runs last, so
                // it prevails if the bounds cross.
                if(scrollOffset[0] > scrollBounds[0]){
                    scrollOffset[0] = scrollBounds[0]
                }
                if (scrollOffset[0]< scrollBounds[1]){
                    scrollOffset[0] = scrollBounds[1]
                }
                scrollOffset[1] += offsetY
                val p: Int = ((Math.abs(scrollOffset[0])) / ((trackWidth- dpIntToPx(6))) * 10000).toInt()
                // Moves while the finger stays within 5px of where it went down still update
                // scrollOffset, but they skip the listener callback and the redraw. Small jitter
                // at the start therefore accumulates without being reported.
                if(kotlin.math.abs(touchPos[0]) < 5f){
                    return true
                }
                mListener?.onDrag(QRange(p,10000), DragAction.TouchMoving)
                postInvalidate()
            }
            MotionEvent.ACTION_UP->{
                touchPos[0] = 0f
                touchPos[1] = 0f
                // This tests the scroll offset rather than the finger movement: a release while
                // the waveform is within 5px of its start is consumed without a callback.
                if(kotlin.math.abs(scrollOffset[0]) < 5f){
                    return true
                }
                val p: Int = ((Math.abs(scrollOffset[0])) / ((trackWidth- dpIntToPx(6))) * 10000).toInt()
                mListener?.onDrag(QRange(p,10000), DragAction.TouchUp)
                postInvalidate()
            }
            else -> return super.onTouchEvent(event)
        }
        // Down, move and up are all consumed so the gesture keeps coming to this view. Other
        // actions go to FrameLayout.
        return true
    }

    // Null and negative times are ignored. invalidate must be called on the UI thread, unlike the
    // postInvalidate calls elsewhere.
    fun setCurrentTime(currentTime : Long?){
        if (currentTime ==null ||  currentTime<0) return
        this.currentTime = currentTime
        invalidate()
    }
}
