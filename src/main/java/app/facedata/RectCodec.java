/*
 * Static converters from Android Rect and RectF to QRect, Rect and EffectPosInfo; the Rect and
 * QRect converters keep null as null.
 */
package app.facedata;

import android.graphics.Rect;
import android.graphics.RectF;

import com.dordeno.mobile.engine.model.effect.EffectPosInfo;

import jallarix.utils.QRect;

/**
 * Converts rectangles between the Android and the engine types.
 */
public class RectCodec {

    public static Rect fromRectF(RectF rectF) {
        if (rectF == null) {
            return null;
        }
        // Each edge is rounded on its own, so RectF(0.4, 0, 10.5, 5) becomes Rect(0, 0, 11, 5) and
        // the width can change by one.
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    public static QRect toQRect(Rect rect) {
        if (rect == null) {
            return null;
        }
        return new QRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * The center and size of rect, not rotated or flipped.
     */
    public static EffectPosInfo fromRect(Rect rect) {
        // Unlike the other converters, a null rect gives an EffectPosInfo with default fields,
        // never null.
        EffectPosInfo info = new EffectPosInfo();
        if (rect != null) {
            // exactCenterX keeps the half: a rect from 0 to 5 has its center at 2.5.
            info.centerPosX = rect.exactCenterX();
            info.centerPosY = rect.exactCenterY();
            info.width = rect.width();
            info.height = rect.height();
        }
        return info;
    }

    public static Rect toRect(RectF rectF) {
        return fromRectF(rectF);
    }
}
