/*
 * Hosts a translucent SurfaceView for player output and lets the user drag and pinch it. The
 * transform is kept in a Matrix that is mirrored onto the view's translation and scale and handed
 * to the IMisaToApi face-matrix hook. calcOverlayRect fits the content into the padded view and
 * records that rectangle as the crop area, and updateCurrentCorners tracks where its corners and
 * center land under the current matrix. Touch moves go through translateBy and scaleBy, which feed
 * TransformListener to update mScale and the reset button. On finger-up the view either animates
 * back to identity or posts CropAdjustRunnable to slide the content until it covers the crop area
 * again. SurfaceHolder events are forwarded to each non-null registered
 * PlayerController.SurfaceCallback.
 */
package com.velmetix.egm_editor.player

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.IntRange

import app.media.BehaviorEventNames

import app.player.PlayerController

import com.velmetix.egm_editor.R
import com.velmetix.egm_editor.board.effect.fake.IMisaToApi

import crop.AnimationMath
import crop.RectUtils

import com.dordeno.mobile.component.utils.DensityUtils

import animation.MatrixEvaluator

import interpolator.SmoothInterpolator

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import java.util.concurrent.CopyOnWriteArrayList

class EditorPlayerView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PlayerController {

    /**
     * MODE_PINCH also serves as the required pointer count in getPointerDistance.
     */
    companion object {
        const val TAG = "EditorPlayerView"
        private const val MODE_DRAG = 1
        private const val MODE_PINCH = 2
    }

    private lateinit var mSurfaceView: SurfaceView
    /**
     * Set in initView from the surface size, then replaced by the crop rect's center whenever
     * calcOverlayRect runs.
     */
    private var mInitialCenter: FloatArray? = null
    /**
     * Stays uninitialized until calcOverlayRect first runs; updateCurrentCorners checks
     * isInitialized before reading it.
     */
    private lateinit var mInitialCorners: FloatArray
    private var mPreviewPaddingLeft = 0f
    private var mPreviewPaddingTop = 0f
    private var mPreviewPaddingRight = 0f
    private var mPreviewPaddingBottom = 0f
    /**
     * Holds the most recent CropAdjustRunnable posted by adjustToCrop.
     */
    private var mPendingRunnable: Runnable? = null
    private var mMisaToApi: IMisaToApi? = null
    private lateinit var mReset: ImageView
    private lateinit var mViewTouch: View
    private var mSurfaceHolder: SurfaceHolder? = null
    private var mListener: TransformListener? = null
    /**
     * Becomes MODE_DRAG on ACTION_DOWN and MODE_PINCH when a second pointer goes down; it stays
     * MODE_PINCH until the next ACTION_DOWN.
     */
    private var mTouchMode = 0
    /**
     * Updated only by TransformListener.onScaleChanged. scaleBy and the finger-up logic read it.
     */
    private var mScale = 1f
    /**
     * Snapshot of mScale at ACTION_DOWN, compared on ACTION_UP to decide whether and how to log a
     * zoom.
     */
    private var mStartScale = 1f
    private var mTouchEnabled = true
    private var mDownX = 0f
    private var mDownY = 0f
    private var mDownDistance = 0f
    /**
     * Scratch buffer reused by getMatrixValue so reads do not allocate.
     */
    private val tmpValues = FloatArray(9)
    /**
     * Total drag offset already applied since ACTION_DOWN. Each move applies only the difference
     * from it, and ACTION_UP clears it.
     */
    private val tmpPoint = FloatArray(2)

    /**
     * Transform of the content relative to its rest position, where identity means no pan or zoom.
     * animateReset replaces the instance rather than mutating it.
     */
    private var mMatrix = Matrix()
    /**
     * Scratch matrix that is reset before each use; only adjustToCrop gives it a non-identity
     * value, a plain translation.
     */
    private var mTempMatrix = Matrix()


    private val mCurrentCorners = FloatArray(8)// x1,y1,x2,y2,x3,y3,x4,y4
    private val mCurrentCenter = FloatArray(2)

    private var mCropRect = RectF() //裁切区域
    private val surfaceCallback = SurfaceHolderCallback()

    /**
     * CopyOnWriteArrayList iterates a snapshot, so a listener added while a callback loop runs is
     * not seen by that loop. Null entries are accepted and skipped when notified.
     */
    private val mPlayerListeners = CopyOnWriteArrayList<PlayerController.SurfaceCallback?>()

    fun setAddViewVisiableState(visible: Boolean) {
    }

    /**
     * True when the bounding box of the content's current corners fully contains the crop area.
     */
    private fun isCornersInsideCrop(): Boolean {
        val currentCorners = mCurrentCorners
        return isInsideCrop(currentCorners)
    }

    /**
     * Compares axis-aligned bounding boxes, so a rotated quad is judged by its bounds, and edges
     * that coincide count as inside. mTempMatrix is identity here, so the mapping steps leave the
     * copied points unchanged and the caller's array is never touched.
     */
    private fun isInsideCrop(currentCorners: FloatArray): Boolean {
        mTempMatrix.reset()
        val currentCorners = currentCorners.clone()
        mTempMatrix.mapPoints(currentCorners)
        val cropCorners = RectUtils.getCornersFromRect(mCropRect)
        mTempMatrix.mapPoints(cropCorners)
        val currentRect = RectUtils.getRectFromCorners(currentCorners)
        val cropRect = RectUtils.getRectFromCorners(cropCorners)

        return currentRect.contains(cropRect)
    }

    /**
     * Rejects a zero factor and any factor that would push mScale past 4; for example, mScale 3
     * with scaleBy 1.5 gives 4.5 and is ignored. Scaling pivots on the content's current center,
     * and the listener runs before setMatrix updates the view and the corners.
     */
    fun scaleBy(scaleBy: Float) {
        if (scaleBy == 0f || mScale * scaleBy > 4) {
            return
        }
        mMatrix.postScale(scaleBy, scaleBy, mCurrentCenter[0], mCurrentCenter[1])
        mListener?.onScaleChanged(getScale(mMatrix))
        setMatrix(mMatrix)
    }

    /**
     * Applies the same delta to mMatrix and to the SurfaceView's translation. A zero move returns
     * without notifying the listener.
     */
    fun translateBy(dx: Float, dy: Float) {
        if (dx == 0f && dy == 0f) {
            return
        }

        mMatrix.postTranslate(dx, dy)
        mSurfaceView.translationX = mSurfaceView.translationX + dx
        mSurfaceView.translationY = mSurfaceView.translationY + dy
        mListener?.onTranslateChanged(getTranslation(mMatrix))
        setMatrix(mMatrix)
    }

    /**
     * Unregisters the surface callback and clears the holder; only acts when a holder is present.
     */
    fun removeCallback() {
        mSurfaceHolder?.run {
            removeCallback(surfaceCallback)
            mSurfaceHolder = null
        }

    }

    /**
     * Returns the content to the identity matrix. A duration of zero or less applies it at once
     * with zero translation; otherwise a ValueAnimator interpolates from the old matrix using
     * MatrixEvaluator.
     */
    private fun animateReset(duration: Long) {
        val oldMatrix = Matrix(mMatrix)
        val newMatrix = Matrix()
        // Concatenating an identity matrix leaves newMatrix as identity.
        newMatrix.postConcat(Matrix())

        if (duration <= 0) {
            mMatrix = newMatrix
            mListener?.onScaleChanged(getScale(newMatrix))
            mSurfaceView.translationX = 0f
            mSurfaceView.translationY = 0f
            setMatrix(newMatrix)
            return
        }

        val animator = ValueAnimator.ofFloat(0f, 1f)
        val evaluator = MatrixEvaluator()
        animator.duration = duration
        animator.interpolator = SmoothInterpolator()
        // Each frame multiplies the current translation by (1 - f) instead of interpolating from a
        // fixed start, so the shrink compounds; at f = 1 it reaches exactly 0. For example, 100 px
        // at f = 0.5 becomes 50.
        animator.addUpdateListener {
            val matrix = evaluator.evaluate(it.animatedFraction, oldMatrix, newMatrix)
            val f = animator.animatedValue as Float
            // mMatrix is replaced before the listener runs, so setFaceMatrix receives the
            // interpolated matrix.
            mMatrix = matrix
            if (mSurfaceView.translationX != 0f) {
                mSurfaceView.translationX *= (1 - f)
            }
            if (mSurfaceView.translationY != 0f) {
                mSurfaceView.translationY *= (1 - f)
            }
            mListener?.onScaleChanged(getScale(matrix))
            setMatrix(matrix)
        }
        animator.start()
    }

    /**
     * This runs only when the current rectangle does not fully cover the crop rectangle. If
     * centering alone would fix that, it computes a shift. Otherwise it computes a scale delta,
     * but CropAdjustRunnable only applies translation, so that delta is never used.
     */
    private fun adjustToCrop() {
        if (!isCornersInsideCrop()) {
            val centerX = mCurrentCenter[0]
            val centerY = mCurrentCenter[1]
            val currentScale = getScale(mMatrix)
            // The shift that would put the content's center on the crop center.
            val translateX = mCropRect.centerX() - centerX
            val translateY = mCropRect.centerY() - centerY
            mTempMatrix.reset()
            mTempMatrix.setTranslate(translateX, translateY)
            val translatedCorners = mCurrentCorners.clone()
            mTempMatrix.mapPoints(translatedCorners)
            // Tests whether centering alone would make the content cover the crop area.
            val isInsideCrop = isInsideCrop(translatedCorners)
            var finalScale = 0f
            var finalTranslateX = translateX
            var finalTranslateY = translateY
            // When centering is enough, computeCropOffset gives the smaller shift that just closes
            // the gaps. For example, a 10 px gap on the left yields finalTranslateX of -10.
            if (isInsideCrop) {
                val cropOffset = computeCropOffset()
                finalTranslateX = -(cropOffset[0] + cropOffset[2])
                finalTranslateY = -(cropOffset[1] + cropOffset[3])
            } else {
                val cropRect = RectF(mCropRect)
                mTempMatrix.reset()
                mTempMatrix.mapRect(cropRect)
                val currentSize = RectUtils.getSizeFromCorners(mCurrentCorners)
                finalScale =
                    Math.max(
                        cropRect.width() / currentSize[0],
                        cropRect.height() / currentSize[1]
                    ) * currentScale - currentScale
            }
            // The runnable starts its clock when it is built; View.post runs it on the UI thread.
            mPendingRunnable = CropAdjustRunnable(
                300, centerX, centerY, finalTranslateX, finalTranslateY,
                currentScale,
                finalScale,
                isInsideCrop
            )
            mSurfaceView.post(mPendingRunnable)
        }
    }

    /**
     * Maps the initial crop corners and center through the current matrix.
     */
    private fun updateCurrentCorners() {
        // This returns early until both a center and the initial corners exist.
        mInitialCenter ?: return
        if (!::mInitialCorners.isInitialized) return
        // The two-array mapPoints keeps the initial values and overwrites only the current arrays.
        mMatrix.mapPoints(mCurrentCorners, mInitialCorners)
        mMatrix.mapPoints(mCurrentCenter, mInitialCenter)
    }

    /**
     * Returns the overlay rect flipped vertically so that y is measured from the bottom edge. With
     * a view height of 1000 and an overlay spanning top 100 to bottom 500, the result spans top
     * 500 to bottom 900. Because it calls calcOverlayRect, it also resets the crop area and the
     * corners.
     */
    override fun calcDisplayRect(width: Int, height: Int): Rect {
        val mEditPreviewHeight = getPreviewWidth()
        val viewHeight = getPreviewHeight()
        val clipFaceRect2EdtPreview = this.calcOverlayRect(width, height)
        val outFaceRect = Rect()
        outFaceRect.top = viewHeight - clipFaceRect2EdtPreview.bottom
        outFaceRect.bottom = viewHeight - clipFaceRect2EdtPreview.top
        outFaceRect.left = clipFaceRect2EdtPreview.left
        outFaceRect.right = clipFaceRect2EdtPreview.right
        return outFaceRect
    }

    /**
     * Fits content of width x height inside the view minus padding, centered and keeping its
     * aspect ratio. Content wider than the padded area fills its width; other content fills its
     * height. Example: a 1080x1920 view with no padding and 1920x1080 content gives 1.78 > 0.5625,
     * so left 0, right 1080, height 607, offsetY (1920 - 607) / 2 = 656, top 656, bottom 1264.
     */
    override fun calcOverlayRect(width: Int, height: Int): Rect {
        val editPreviewWidth = getPreviewWidth()
        val editPreviewHeight = getPreviewHeight()
        val wPadding = (editPreviewWidth.toFloat() - mPreviewPaddingLeft - mPreviewPaddingRight).toInt()
        val hPadding = (editPreviewHeight - mPreviewPaddingTop - mPreviewPaddingBottom).toInt()
        val previewRect = Rect()
        if (width * 1.0f / height > wPadding * 1.0f / hPadding) {
            previewRect.left = mPreviewPaddingLeft.toInt()
            previewRect.right = (editPreviewWidth - mPreviewPaddingRight).toInt()
            // Integer division halves the leftover space, so an odd remainder drops one pixel.
            val offsetY = (hPadding - (wPadding * 1.0f * height / width).toInt()) / 2
            previewRect.top = ((mPreviewPaddingTop + offsetY).toInt())
            previewRect.bottom = ((editPreviewHeight - mPreviewPaddingBottom - offsetY).toInt())
        } else {
            previewRect.top = mPreviewPaddingTop.toInt()
            previewRect.bottom = ((editPreviewHeight - mPreviewPaddingBottom).toInt())
            val offsetX = (wPadding - (width * 1.0f * hPadding / height).toInt()) / 2
            previewRect.left = ((mPreviewPaddingLeft + offsetX).toInt())
            previewRect.right = ((editPreviewWidth - mPreviewPaddingRight - offsetX).toInt())
        }
        // The fitted rect also becomes the crop area and the rest-position corners and center that
        // updateCurrentCorners maps through mMatrix.
        mCropRect = RectF(previewRect)
        mInitialCorners = RectUtils.getCornersFromRect(mCropRect)
        val rect = RectUtils.getCenterFromRect(mCropRect)
        mInitialCenter = rect
        updateCurrentCorners()
        return previewRect
    }

    /**
     * Snaps back to identity without animation.
     */
    override fun reset() {
        animateReset(0)
    }

    /**
     * The value is 44 dp converted to pixels by DensityUtils.
     */
    override fun getDuration(): Int {
        return DensityUtils.dpToPxApp(44.0f).toInt()
    }

    override fun isReady() = false

    /**
     * The flag acts as the touch switch; false makes the touch view ignore gestures while still
     * consuming them.
     */
    override fun setLooping(isLooping: Boolean) {
        mTouchEnabled = isLooping
    }

    override fun getPreviewHeight(): Int {
        return height
    }

    override fun getPreviewWidth(): Int {
        return width
    }

    /**
     * Throws NullPointerException while mSurfaceHolder is null, for example after removeCallback.
     */
    override fun getSurfaceHolder(): SurfaceHolder {
        return mSurfaceHolder!!
    }

    fun setIMisaToApi(iMisaToApi: IMisaToApi) {
        mMisaToApi = iMisaToApi
    }

    /**
     * Listeners accumulate, and adding the same one twice notifies it twice.
     */
    override fun setIPlayerListener(surfaceCallback: PlayerController.SurfaceCallback?) {
        mPlayerListeners.add(surfaceCallback)
    }

    /**
     * Update padding
     */
    override fun setPadding(paddingLeft: Float, paddingTop: Float, paddingRight: Float, paddingBottom: Float) {
        // Takes effect on the next calcOverlayRect call; nothing is recomputed here.
        mPreviewPaddingLeft = paddingLeft
        mPreviewPaddingTop = paddingTop
        mPreviewPaddingRight = paddingRight
        mPreviewPaddingBottom = paddingBottom
    }

    /**
     * Computes the offset of the current corners relative to the crop area,
     * in the order left, top, right, bottom.
     */
    private fun computeCropOffset(): FloatArray {
        mTempMatrix.reset()
        val currentCorners = mCurrentCorners.clone()
        val cropCorners = RectUtils.getCornersFromRect(mCropRect)
        mTempMatrix.mapPoints(currentCorners)
        mTempMatrix.mapPoints(cropCorners)
        val currentRect = RectUtils.getRectFromCorners(currentCorners)
        val cropRect = RectUtils.getRectFromCorners(cropCorners)

        val deltaLeft = currentRect.left - cropRect.left
        val deltaTop = currentRect.top - cropRect.top
        val deltaRight = currentRect.right - cropRect.right
        val deltaBottom = currentRect.bottom - cropRect.bottom
        // Keeps only the edges that leave a gap. A positive left or top delta means the content
        // starts inside the crop, and a negative right or bottom delta means it ends inside; every
        // other edge becomes 0.
        val output = floatArrayOf(
            if (deltaLeft > 0) deltaLeft else 0f,
            if (deltaTop > 0) deltaTop else 0f,
            if (deltaRight < 0) deltaRight else 0f,
            if (deltaBottom < 0) deltaBottom else 0f
        )
        // mTempMatrix is identity here, so the output pairs come back unchanged.
        mTempMatrix.reset()
        mTempMatrix.mapPoints(output)
        return output
    }

    /**
     * Length of the matrix's first column, which gives the zoom even under rotation; for a plain
     * 2x scale it is sqrt(4 + 0) = 2.
     */
    private fun getScale(matrix: Matrix): Float {
        return sqrt(
            (getMatrixValue(matrix, Matrix.MSCALE_X).toDouble().pow(2.0) +
                    getMatrixValue(matrix, Matrix.MSKEW_Y).toDouble().pow(2.0))
        ).toFloat()
    }

    private fun getMatrixValue(matrix: Matrix, @IntRange(from = 0, to = 9) valueIndex: Int): Float {
        matrix.getValues(tmpValues)
        return this.tmpValues[valueIndex]
    }

    /**
     * Returns 0 unless exactly two pointers are down; the pinch code skips a zero distance.
     */
    private fun getPointerDistance(e: MotionEvent): Float {
        if (e.pointerCount == Companion.MODE_PINCH) {
            val distance: Float = e.getX(0) - e.getX(1)
            val distance2: Float = e.getY(0) - e.getY(1)
            return sqrt((distance * distance + distance2 * distance2).toDouble()).toFloat()
        }
        return 0.0f
    }

    /**
     * Indices 2 and 5 hold MTRANS_X and MTRANS_Y.
     */
    private fun getTranslation(matrix: Matrix): FloatArray {
        val values = FloatArray(9)
        matrix.getValues(values)
        return floatArrayOf(values[2], values[5])
    }

    /**
     * Only the scale reaches the SurfaceView here, since translateBy applies translation. The
     * corners are refreshed on every call so that crop checks see the new transform.
     */
    private fun setMatrix(matrix: Matrix) {
        val scale = getScale(matrix)
        if (scale != mSurfaceView.scaleX) {
            mSurfaceView.scaleX = scale
            mSurfaceView.scaleY = scale
        }
        updateCurrentCorners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.edit_player_view_layout, this, true)
        mSurfaceView = findViewById<View>(R.id.surface_view) as SurfaceView
        mSurfaceHolder = mSurfaceView.holder
        mSurfaceView.setZOrderOnTop(true)
        mSurfaceView.setZOrderMediaOverlay(true)
        mSurfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
        mViewTouch = findViewById(R.id.viewTouch)
        mReset =  findViewById(R.id.ivReset)
        mSurfaceHolder?.run {
            // This second setFormat replaces the TRANSLUCENT format set just above.
            addCallback(surfaceCallback)
            setFormat(PixelFormat.RGBA_8888)
        }
        // Replaced by the crop rect's center once calcOverlayRect runs.
        mInitialCenter = floatArrayOf(
            (mSurfaceView.width * 1.0f / 2), (mSurfaceView.height * 1.0f / 2)
        )

        mReset.setOnClickListener {
            animateReset(100)
        }
        // Returns true in every case, so the touch view consumes all events even when touch is
        // disabled.
        mViewTouch.setOnTouchListener { view: View, event: MotionEvent ->
            if (mTouchEnabled) {
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        mStartScale = mScale
                        mTouchMode = MODE_DRAG
                        mDownX = event.x
                        mDownY = event.y
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        mTouchMode =
                            Companion.MODE_PINCH
                        mDownDistance = getPointerDistance(event)
                    }
                    MotionEvent.ACTION_MOVE -> if (mTouchMode == MODE_DRAG) {
                        // Applies only the new part of the drag. For example, a finger 30 px right
                        // of the down point with 20 px already applied moves the content 10 px.
                        translateBy(event.x - mDownX - tmpPoint[0], event.y - mDownY - tmpPoint[1])
                        tmpPoint[0] = (event.x - mDownX)
                        tmpPoint[1] = (event.y - mDownY)
                    } else if (mTouchMode == MODE_PINCH && mDownDistance != 0f) {
                        // mDownDistance is refreshed after each step, so each move scales by the
                        // ratio since the previous move; 200 px to 220 px gives 1.1.
                        val scaleBy = getPointerDistance(event) / mDownDistance
                        if (scaleBy != 0f) {
                            // Below the minimum scale, keep the current scale
                            scaleBy(if (mScale < 0.2f) 1f else scaleBy)
                            mDownDistance = getPointerDistance(event)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Any zoom below 1 on release snaps back to identity over 300 ms and is
                        // logged with proportion 1.
                        if (mScale < 1f) {
                            animateReset(300)
                            var param = hashMapOf(
                                "type" to "缩小", "proportion" to "1"
                            )
                            BehaviorEventNames.logEvent(
                                "FaceSwapper_Preview_Arae_Zoom",
                                param
                            )
                        } else {
                            // Logs only when the scale changed during this gesture, labeled as
                            // shrinking or enlarging.
                            if (mStartScale != mScale) {
                                val operation =
                                    if (mStartScale > mScale) "缩小" else "放大"
                                var param = hashMapOf(
                                    "type" to operation, "proportion" to mScale.toString()
                                )
                                BehaviorEventNames.logEvent(
                                    "FaceSwapper_Preview_Arae_Zoom",
                                    param
                                )
                            }
                            // Then slides the content back if it no longer covers the crop area.
                            adjustToCrop()
                        }
                        // Clears the drag offset so the next gesture starts from zero.
                        tmpPoint[0] = (0f)
                        tmpPoint[1] = (0f)
                    }
                }
            }
            true
        }
        mListener = object : TransformListener {
            override fun onScaleChanged(scaleFactor: Float) {
                // mScale follows the matrix only through this call. The reset button is hidden
                // only at exactly 1, and the current mMatrix is pushed to mMisaToApi when one is
                // set.
                mScale = scaleFactor
                if (mScale == 1f) {
                    mReset.visibility = GONE
                } else {
                    mReset.visibility = VISIBLE
                }
                mMisaToApi?.setFaceMatrix(mMatrix)
            }

            override fun onTranslateChanged(floatTranslateArray: FloatArray) {
                // Visibility is judged from the SurfaceView's own translation, with a threshold of
                // 0.05 px on either axis.
                if (abs(mSurfaceView.translationX) >= 0.05f || abs(mSurfaceView.translationY) >= 0.05f) {
                    mReset.visibility = VISIBLE
                } else {
                    mReset.visibility = GONE
                }

                mMisaToApi?.setFaceMatrix(mMatrix)
            }

        }
    }

    /**
     * Receives the new scale, or the matrix translation, after each scale or translate step.
     */
    interface TransformListener {
        fun onScaleChanged(scaleFactor: Float)
        fun onTranslateChanged(floatTranslateArray: FloatArray)
    }

    /**
     * Eases the content's center from (startX, startY) by (deltaX, deltaY) over duration ms,
     * taking one step each time it runs.
     */
    inner class CropAdjustRunnable(
        val duration: Long,
        val startX: Float,
        val startY: Float,
        val deltaX: Float,
        val deltaY: Float,
        val startScale: Float,
        val deltaScale: Float,
        val isInsideCrop: Boolean
    ) : Runnable {

        val startTime: Long

        init {
            // The clock starts at construction, not at the first run.
            startTime = System.currentTimeMillis()
        }

        override fun run() {
            val now = System.currentTimeMillis()
            // Elapsed time, capped at duration.
            val currentAnimTime: Float = min(duration, now - startTime).toFloat()

            // AnimationMath.value maps the elapsed time to a cumulative offset from 0 toward
            // deltaX.
            val dx = AnimationMath.value(
                currentAnimTime,
                0f,
                deltaX,
                1.0f * (duration).toFloat()
            )
            val dy = AnimationMath.value(
                currentAnimTime,
                0f,
                deltaY,
                1.0f * (duration).toFloat()
            )

            if (currentAnimTime < (duration)) {
                // Subtracts how far the center has already moved, so each run applies only the
                // remaining difference. With startX 100, the center now at 104 and dx 6, it
                // translates by 2.
                translateBy(dx - (mCurrentCenter[0] - startX), dy - (mCurrentCenter[1] - startY))
                // Reposts itself only while the crop is still uncovered; once elapsed time reaches
                // duration, nothing more is applied.
                if (!isCornersInsideCrop()) {
                    mSurfaceView.post(this)
                }
            }
        }

    }

    /**
     * Forwards surface lifecycle events to the listeners; the created and changed events also
     * store the holder.
     */
    inner class SurfaceHolderCallback : SurfaceHolder.Callback {

        /**
         * onPrepared fires on every surface change, so listeners can receive it more than once.
         */
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            mSurfaceHolder = holder
            for (listener in mPlayerListeners) {
                listener?.onPrepared()
            }
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            mSurfaceHolder = holder
            for (listener in mPlayerListeners) {
                listener?.surfaceCreated(holder)
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            for (listener in mPlayerListeners) {
                listener?.onReleased()
            }
        }

    }

    /**
     * Placed after all property declarations, so surfaceCallback, mPlayerListeners and the
     * matrices are already initialized when initView uses them; Kotlin runs initializers in
     * declaration order.
     */
    init {
        initView()
    }
}
