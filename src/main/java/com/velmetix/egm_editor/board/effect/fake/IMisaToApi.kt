/*
 * The contract between the overlay layer and the boards that drive it: setters for mode, picture
 * area, face boxes, zoom matrix and background, plus listener slots. The listeners are open
 * classes with empty bodies, so a board overrides only the callbacks it needs. Each slot takes
 * null, which stops that kind of report.
 */
package com.velmetix.egm_editor.board.effect.fake

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import com.dordeno.mobile.engine.model.effect.EffectPosInfo

/**
 * The editor's touch overlay above the player ("fake engine" layer): it marks the faces found in the
 * picture, follows the player's zoom, and reports taps and touches to the board that owns it.
 */
interface IMisaToApi {

    /**
     * Only LOCATION_SELECT makes the layer report the lifted finger's point; NONE, with no
     * listeners set, lets touches pass through.
     */
    enum class Mode { NONE, LOCATION_SELECT }

    enum class MeFakeFunction { WATER_MASK_DELETE }

    open class LocationListener {
        /**
         * Receives the lift point in layer pixels.
         */
        open fun onLocationChanged(point: PointF) {}
    }

    open class ActionListener {
        /**
         * Start comes with the finger down; end comes with its lift or a cancel.
         */
        open fun onActionStart() {}
        open fun onActionEnd() {}
        open fun onTouchDown() {}
    }

    /** Moves of the picture inside the canvas: while dragging, and once when the drag ends. */
    open class CanvasActionListener {
        open fun onAreaChanged(effectAreaInfos: EffectPosInfo) {}
        open fun onAreaFinished(effectAreaInfos: EffectPosInfo) {}
    }

    /** Moves, resizes and taps of the sticker boxes that the layer shows. */
    open class ActionStickerListener {
        open fun onPosInfosMoving(list: MutableList<EffectPosInfo>) {}
        open fun onPosInfosMoved(list: MutableList<EffectPosInfo>) {}
        open fun onPosInfoChanged(effectPosInfo: EffectPosInfo) {}
        open fun onBoundsChanged(leftTop: PointF, rightBottom: PointF) {}
        open fun onPosInfoClicked(posInfo: EffectPosInfo, point: PointF?) {}
    }

    fun setMeMode(mode: Mode)

    /** The area of the picture or video inside the layer, in layer pixels. */
    fun setMeSize(rect: Rect)

    /** Faces as (centre, half size) pairs, both in 0..10000 of the picture size. */
    fun setFaceRect(faces: List<Pair<Point, Point>>, degree: Float, selectable: Boolean)

    /**
     * Applied to the face boxes only when drawing, so the zoom can change without resetting the
     * faces.
     */
    fun setFaceMatrix(matrix: Matrix)

    /**
     * Takes a colour resource id, which the layer resolves into a colour.
     */
    fun setBgPaint(colorRes: Int)

    fun applyFunction(function: MeFakeFunction)

    fun removeFunction(function: MeFakeFunction)

    fun setMeLocationListener(listener: LocationListener?)

    fun setMeActionListener(listener: ActionListener?)

    /** The picture's area in the canvas (centre and size in 0..10000 of the picture area) that drags move. */
    fun setMeCanvasTarget(target: EffectPosInfo?)

    fun setMeActionCanvasListener(listener: CanvasActionListener?)

    fun setMeActionStickerListener(listener: ActionStickerListener?)
}
