/*
 * Geometry helpers for placing effects: they move or resize an EffectPosInfo in place, build
 * bounding rectangles from points, test whether a point lies in a rectangle, and check whether a
 * rectangle rotated about its center still fits inside a target. The rotated check rotates the
 * four corners with rotateCoords, takes the axis-aligned bounds of the results, and tests the two
 * extreme corners with containsPoint, which first validates the target. Angles are in degrees;
 * each rotation converts a point to an angle and radius about the center, adds the angle, and
 * converts back.
 */
package com.velmetix.egm_editor.board.effect.fake

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import com.dordeno.mobile.engine.model.effect.EffectPosInfo
import java.lang.Math.toDegrees
import java.lang.Math.toRadians
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class MisaToUtil {

    companion object {

        @JvmStatic
        fun validateRect(rectF: RectF) {
            // A zero width or zero height passes; only reversed edges are rejected.
            if (rectF.left > rectF.right || rectF.top > rectF.bottom) {
                throw RuntimeException("RectF is invalid")
            }
        }

        @JvmStatic
        fun scaleEffectPos(effectAreaInfo: EffectPosInfo, scaleX: Float, scaleY: Float) {
            // Only the size changes and the center stays put, so the effect grows or shrinks
            // around its center.
            effectAreaInfo.width *= scaleX
            effectAreaInfo.height *= scaleY
        }

        @JvmStatic
        fun moveEffectPos(effectAreaInfo: EffectPosInfo, dx: Float, dy: Float) {
            effectAreaInfo.centerPosX += dx
            effectAreaInfo.centerPosY += dy
        }

        @JvmStatic
        fun boundingRect(pointList: List<PointF>): RectF {
            return RectF().apply {
                val xs = pointList.map { it.x }
                val ys = pointList.map { it.y }
                // An empty pointList has no minimum, so the !! throws; callers need at least one
                // point.
                left = xs.minOrNull()!!
                top = ys.minOrNull()!!
                right = xs.maxOrNull()!!
                bottom = ys.maxOrNull()!!
            }
        }

        @JvmStatic
        fun containsPoint(rectF: RectF, point: PointF): Boolean {
            validateRect(rectF)
            return when {
                // Comparisons are strict, so a point exactly on an edge counts as inside.
                point.x < rectF.left || point.x > rectF.right -> false
                point.y < rectF.top || point.y > rectF.bottom -> false
                else -> true
            }
        }

        /**
         * Checks whether outRect, rotated around its center, lies fully inside target.
         * @param angle the angle in degrees by which outRect is rotated around its center.
         * @param target the rectangle which should contain the rotated outRect.
         */
        @JvmStatic
        fun rectContainsRotated(outRect: RectF, angle: Float, target: Rect): Boolean {
            // Converts the integer target to float so the RectF check can be reused.
            val rotated = RectF(target)
            return rotatedBoundsInside(outRect, angle, rotated)
        }

        /**
         * Checks whether the bounds of outRect, rotated around its center, lie fully inside target.
         */
        @JvmStatic
        fun rotatedBoundsInside(outRect: RectF, angle: Float, target: RectF): Boolean {
            val cx = outRect.centerX()
            val cy = outRect.centerY()

            val leftTop = rotateCoords(outRect.left, outRect.top, cx, cy, angle)
            val rightTop = rotateCoords(outRect.right, outRect.top, cx, cy, angle)
            val leftBottom = rotateCoords(outRect.left, outRect.bottom, cx, cy, angle)
            val rightBottom = rotateCoords(outRect.right, outRect.bottom, cx, cy, angle)

            // Corners are rotated separately because after rotation any of them can become the
            // extreme one. For example, a 10x2 rect centered at (0,0) rotated by 90 degrees gives
            // x from -1 to 1 and y from -5 to 5.
            val rotLeft = min(min(leftTop!![0], rightTop!![0]), min(leftBottom!![0], rightBottom!![0]))
            val rotTop = min(min(leftTop[1], rightTop[1]), min(leftBottom[1], rightBottom[1]))
            val rotRight = max(max(leftTop[0], rightTop[0]), max(leftBottom[0], rightBottom[0]))
            val rotBottom = max(max(leftTop[1], rightTop[1]), max(leftBottom[1], rightBottom[1]))

            // The target is axis-aligned, so when its top-left and bottom-right corners both hold,
            // the whole bounding box lies inside it.
            return containsPoint(target, PointF(rotLeft, rotTop)) &&
                    containsPoint(target, PointF(rotRight, rotBottom))
        }

        /**
         * Rotates pointF by angle degrees around centerPoint; with copy set, a new point is returned
         * and pointF stays unchanged.
         */
        fun rotatePointF(
            pointF: PointF,
            centerPoint: PointF,
            angle: Float,
            copy: Boolean = false
        ): PointF {
            // When copy is false, result is pointF itself. The angle and radius are read before
            // either coordinate is written, so the in-place update uses the old values.
            val result = if (copy) PointF().apply { set(pointF) } else pointF
            // atan2 gives the point's direction from the center. Adding angle and converting back
            // rotates the point; with Android's y axis pointing down, a positive angle turns it
            // clockwise on screen.
            toDegrees(atan2((pointF.y - centerPoint.y).toDouble(), (pointF.x - centerPoint.x).toDouble())).let {
                sqrt((pointF.y - centerPoint.y).toDouble().pow(2.0) + (pointF.x - centerPoint.x).toDouble().pow(2.0)).also { radius ->
                    result.y = centerPoint.y + (radius * sin(toRadians(it + angle))).toFloat()
                    result.x = centerPoint.x + (radius * cos(toRadians(it + angle))).toFloat()
                }
            }
            return result
        }

        /**
         * Rotates (x, y) by angle degrees around (centerX, centerY) and returns the new [x, y].
         */
        @JvmStatic
        fun rotateCoords(x: Float, y: Float, centerX: Float, centerY: Float, angle: Float): FloatArray? =
            toDegrees(atan2((y - centerY).toDouble(), (x - centerX).toDouble())).let {
                // For example, (2,0) around (0,0) by 90 degrees has radius 2 and angle 90, giving
                // about (0,2), with a tiny float error in x.
                sqrt((y - centerY).toDouble().pow(2.0) + (x - centerX).toDouble().pow(2.0)).let { radius ->
                    floatArrayOf(
                        centerX + (radius * cos(toRadians(it + angle))).toFloat(),
                        centerY + (radius * sin(toRadians(it + angle))).toFloat()
                    )
                }
            }
    }
}
