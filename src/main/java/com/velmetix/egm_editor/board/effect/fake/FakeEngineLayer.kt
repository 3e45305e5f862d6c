/*
 * A View that holds the picture area (meRect), face boxes and a zoom matrix set by its owner, and
 * redraws whenever one of them changes. Faces arrive in 0..10000 units of the picture area and
 * become layer pixels once, in setFaceRect, so meRect must be set first; the matrix is applied
 * only when drawing. Touches become drags of canvasTarget, reported through the canvas listener.
 * They also produce start and end callbacks and, in LOCATION_SELECT mode, the lift point.
 */
package com.velmetix.egm_editor.board.effect.fake

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.dordeno.mobile.engine.model.effect.EffectPosInfo

/**
 * Draws the overlay of IMisaToApi: a background outside the picture area and a frame around each
 * detected face, mapped through the player's current zoom matrix.
 */
class FakeEngineLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IMisaToApi {

    private var mode = IMisaToApi.Mode.NONE
    private val meRect = Rect()
    private val faceRects = ArrayList<RectF>()
    private val faceMatrix = Matrix()
    private val functions = HashSet<IMisaToApi.MeFakeFunction>()
    private var locationListener: IMisaToApi.LocationListener? = null
    private var actionListener: IMisaToApi.ActionListener? = null
    private var actionStickerListener: IMisaToApi.ActionStickerListener? = null
    private var bgPaint: Paint? = null
    private var canvasTarget: EffectPosInfo? = null
    private var canvasListener: IMisaToApi.CanvasActionListener? = null
    /**
     * Finger position of the last handled DOWN or MOVE; the origin for the next drag step.
     */
    private val lastTouch = PointF()
    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Two dp in pixels: 2 * density, so 6 px at density 3.
        strokeWidth = 2f * resources.displayMetrics.density
        color = 0xFFFFFFFF.toInt()
    }
    private val tmpRect = RectF()

    override fun setMeMode(mode: IMisaToApi.Mode) {
        this.mode = mode
        invalidate()
    }

    override fun setMeSize(rect: Rect) {
        meRect.set(rect)
        invalidate()
    }

    override fun setFaceRect(faces: List<Pair<Point, Point>>, degree: Float, selectable: Boolean) {
        faceRects.clear()
        // Uses meRect as it is now; boxes are not recomputed when setMeSize changes it later.
        val w = meRect.width().toFloat()
        val h = meRect.height().toFloat()
        for ((center, half) in faces) {
            // Converts from 0..10000 units. With a 1000 px wide area starting at 40, centre x 5000
            // gives 40 + 500 = 540, and half width 1000 gives 100 px, so the box spans 440 to 640.
            val cx = meRect.left + center.x / 10000f * w
            val cy = meRect.top + center.y / 10000f * h
            val hw = half.x / 10000f * w
            val hh = half.y / 10000f * h
            faceRects.add(RectF(cx - hw, cy - hh, cx + hw, cy + hh))
        }
        invalidate()
    }

    override fun setFaceMatrix(matrix: Matrix) {
        faceMatrix.set(matrix)
        invalidate()
    }

    override fun setBgPaint(colorRes: Int) {
        bgPaint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }
        invalidate()
    }

    override fun applyFunction(function: IMisaToApi.MeFakeFunction) {
        functions.add(function)
    }

    override fun removeFunction(function: IMisaToApi.MeFakeFunction) {
        functions.remove(function)
    }

    override fun setMeLocationListener(listener: IMisaToApi.LocationListener?) {
        locationListener = listener
    }

    override fun setMeActionListener(listener: IMisaToApi.ActionListener?) {
        actionListener = listener
    }

    override fun setMeCanvasTarget(target: EffectPosInfo?) {
        canvasTarget = target?.let { EffectPosInfo(it) }
    }

    override fun setMeActionCanvasListener(listener: IMisaToApi.CanvasActionListener?) {
        canvasListener = listener
    }

    /**
     * Drags the canvas target by the finger's move, converted to 0..10000 of the picture area.
     */
    private fun dragCanvas(event: MotionEvent, finished: Boolean) {
        // Drags do nothing unless both a target and a canvas listener are set.
        val target = canvasTarget ?: return
        val listener = canvasListener ?: return
        // An empty area would divide by zero, so the target then stays put while lastTouch still
        // advances.
        if (!meRect.isEmpty) {
            // Pixel moves become 0..10000 units: a 50 px move over a 500 px wide area adds 1000 to
            // centerPosX.
            target.centerPosX += (event.x - lastTouch.x) / meRect.width() * 10000f
            target.centerPosY += (event.y - lastTouch.y) / meRect.height() * 10000f
        }
        lastTouch.set(event.x, event.y)
        // Listeners receive EffectPosInfo(target) rather than the target object itself.
        if (finished) listener.onAreaFinished(EffectPosInfo(target)) else listener.onAreaChanged(EffectPosInfo(target))
    }

    override fun setMeActionStickerListener(listener: IMisaToApi.ActionStickerListener?) {
        actionStickerListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bgPaint?.let { paint ->
            if (meRect.isEmpty) {
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            } else {
                // Four bands leave the picture area bare: full-width strips above and below it,
                // and side strips only between its top and bottom so the corners are not painted
                // twice.
                canvas.drawRect(0f, 0f, width.toFloat(), meRect.top.toFloat(), paint)
                canvas.drawRect(0f, meRect.bottom.toFloat(), width.toFloat(), height.toFloat(), paint)
                canvas.drawRect(0f, meRect.top.toFloat(), meRect.left.toFloat(), meRect.bottom.toFloat(), paint)
                canvas.drawRect(meRect.right.toFloat(), meRect.top.toFloat(), width.toFloat(), meRect.bottom.toFloat(), paint)
            }
        }
        for (face in faceRects) {
            // Boxes are stored unzoomed and mapped into tmpRect at draw time, so a zoom change
            // only needs setFaceMatrix.
            faceMatrix.mapRect(tmpRect, face)
            canvas.drawRect(tmpRect, facePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no mode and no action or canvas listener, touches pass to the views below;
        // otherwise every event is consumed.
        if (mode == IMisaToApi.Mode.NONE && actionListener == null && canvasListener == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> dragCanvas(event, false)
            MotionEvent.ACTION_DOWN -> {
                // DOWN only records the origin; the first drag step comes with the first MOVE.
                lastTouch.set(event.x, event.y)
                actionListener?.onTouchDown()
                actionListener?.onActionStart()
            }
            MotionEvent.ACTION_UP -> {
                // UP also counts as the last drag step, so onAreaFinished carries the final
                // position.
                dragCanvas(event, true)
                actionListener?.onActionEnd()
                if (mode == IMisaToApi.Mode.LOCATION_SELECT) {
                    // The point is in layer pixels, not in 0..10000 units.
                    locationListener?.onLocationChanged(PointF(event.x, event.y))
                }
            }
            // A cancelled gesture ends the action without onAreaFinished, so the last
            // onAreaChanged is the drag's final report.
            MotionEvent.ACTION_CANCEL -> actionListener?.onActionEnd()
        }
        return true
    }
}
