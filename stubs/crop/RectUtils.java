package crop;

import android.graphics.RectF;

/**
 * Small working replacement for the rectangle helpers of the uCrop library (com.yalantis.ucrop.util.RectUtils),
 * which no registry here serves: corners and centres of rectangles as float arrays.
 */
public class RectUtils {

    /** The four corners x0,y0 (left top), x1,y1 (right top), x2,y2 (right bottom), x3,y3 (left bottom). */
    public static float[] getCornersFromRect(RectF r) {
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /** Width and height of the quadrangle given by its corners. */
    public static float[] getSizeFromCorners(float[] corners) {
        return new float[]{
                (float) Math.sqrt(Math.pow(corners[0] - corners[2], 2) + Math.pow(corners[1] - corners[3], 2)),
                (float) Math.sqrt(Math.pow(corners[2] - corners[4], 2) + Math.pow(corners[3] - corners[5], 2))};
    }

    public static float[] getCenterFromRect(RectF r) {
        return new float[]{r.centerX(), r.centerY()};
    }

    /** The bounding rectangle of the points x0,y0,x1,y1,... */
    public static RectF getRectFromCorners(float[] array) {
        RectF r = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < array.length; i += 2) {
            float x = Math.round(array[i - 1] * 10) / 10.f;
            float y = Math.round(array[i] * 10) / 10.f;
            r.left = Math.min(x, r.left);
            r.top = Math.min(y, r.top);
            r.right = Math.max(x, r.right);
            r.bottom = Math.max(y, r.bottom);
        }
        r.sort();
        return r;
    }
}
