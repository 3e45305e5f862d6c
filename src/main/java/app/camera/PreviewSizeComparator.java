/*
 * Orders camera sizes by pixel area, largest first, so sorting a size list puts the biggest size
 * at index zero.
 */
package app.camera;

import android.hardware.Camera;

import java.util.Comparator;

public class PreviewSizeComparator implements Comparator<Camera.Size> {
    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        // A null on either side compares equal to anything.
        if (lhs == null || rhs == null) {
            return 0;
        }
        long total1 = lhs.width * lhs.height;
        long total2 = rhs.width * rhs.height;
        // Returning -1 for the larger area gives descending order, e.g. 1920x1080 sorts before
        // 1280x720.
        if (total1 > total2) {
            return -1;
        } else if (total1 == total2) {
            return 0;
        } else {
            return 1;
        }
    }
}
