/*
 * Chooses, from the camera's supported preview sizes, the one whose shape best matches the screen,
 * and writes it into the camera parameters.
 */
package app.camera;

import android.hardware.Camera;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import java.util.List;

/**
 * Picks the camera preview size for a screen.
 */
public class PreviewSizeSelector {

    /**
     * Sets on the parameters the first of the sizes (landscape, largest first) whose aspect ratio is closest to
     * the screen's and whose long edge is no longer than the screen's; returns false, leaving the parameters
     * as they are, when there is none.
     */
    public static boolean selectPreviewSize(VeMSize screenSize, List<Camera.Size> sizes, Camera.Parameters parameters) {
        if (screenSize == null || sizes == null || sizes.isEmpty() || parameters == null) {
            return false;
        }
        // Screen sides are compared as long and short edges, so portrait and landscape screens
        // give the same ratio; for example, 1080x1920 gives 1.78.
        int screenLong = Math.max(screenSize.mWidth, screenSize.mHeight);
        int screenShort = Math.min(screenSize.mWidth, screenSize.mHeight);
        // A zero or negative short side would make the ratio meaningless, so nothing is chosen.
        if (screenShort <= 0) {
            return false;
        }
        float screenRatio = (float) screenLong / screenShort;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Only the width is checked against the screen's long edge. A zero height is skipped,
            // which avoids dividing by zero.
            if (size.width > screenLong || size.height <= 0) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            // The test is strictly less, so on a tie the earlier size in the list wins. For a 1.78
            // screen, 1920x1080 (1.78) beats 1440x1080 (1.33).
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best == null) {
            return false;
        }
        parameters.setPreviewSize(best.width, best.height);
        return true;
    }
}
