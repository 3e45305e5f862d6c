package app.crop.geometry;

/**
 * Plain Euclidean distance, computed in double and narrowed to float.
 */
public class DistanceMath {

    /**
     * Returns the distance between two points.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        // Points (0, 0) and (3, 4) give 5.
        return (float) Math.sqrt(x * x + y * y);
    }

}
