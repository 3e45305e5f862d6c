package app.facedata;

import android.graphics.Rect;
import android.graphics.RectF;

import jallarix.utils.QRect;

/**
 * Converts rectangles between the Android and the engine types.
 */
public class RectCodec {

    public static Rect fromRectF(RectF rectF) {
        if (rectF == null) {
            return null;
        }
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    public static QRect toQRect(Rect rect) {
        if (rect == null) {
            return null;
        }
        return new QRect(rect.left, rect.top, rect.right, rect.bottom);
    }
}
