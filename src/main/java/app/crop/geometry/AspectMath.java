/*
 * Converts between a rectangle's width, height and aspect ratio (width divided by height), and
 * finds one edge coordinate from the opposite edge, the span along the other axis and a target
 * ratio. The single-edge helpers are built on heightFromWidth and widthFromHeight.
 */
package app.crop.geometry;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class AspectMath {

    /**
     * Returns rectangle's aspect ratio.
     */
    public static float rectAspectRatio (@NonNull RectF rect) {
        float rectWidth = rect.width();
        float rectHeight = rect.height();

        // This is float division, so a zero height gives an infinite ratio, or NaN when the width
        // is also zero. For example, 300 by 200 gives 1.5.
        return rectWidth / rectHeight;
    }

    public static float computeAspectRatio(float left, float top, float right, float bottom) {
        float width = right - left;
        float height = bottom - top;
        return width / height;
    }

    /**
     * The top edge y1 stays fixed and the bottom is placed so the span from x1 to x2 has the given
     * ratio. For example, x1=0, x2=300, y1=10 and ratio 1.5 give 10 + 200 = 210.
     */
    public static float bottomFromWidth (float x1, float y1, float x2, float newAspectRatio) {
        float newHeight = heightFromWidth(x2 - x1, newAspectRatio);
        return y1 + newHeight;
    }

    public static float heightFromWidth (float newWidth, float newAspectRatio) {
        return newWidth / newAspectRatio;
    }

    public static float leftFromHeight (float x1, float y1, float y2, float newAspectRatio) {
        float newWidth = widthFromHeight(y2 - x1, newAspectRatio);
        return y1 - newWidth;
    }

    public static float rightFromHeight (float x1, float y1, float y2, float newAspectRatio) {
        float newWidth = widthFromHeight(y2 - y1, newAspectRatio);
        return x1 + newWidth;
    }
    /**
     * This mirrors bottomFromWidth: the bottom y2 stays fixed and the top moves up by the width
     * divided by the ratio.
     */
    public static float topFromWidth (float x1, float x2, float y2, float newAspectRatio) {
        float newHeight = heightFromWidth(x2 - x1, newAspectRatio);
        return y2 - newHeight;
    }

    public static float widthFromHeight (float newHeight, float newAspectRatio) {
        return newAspectRatio * newHeight;
    }

}
