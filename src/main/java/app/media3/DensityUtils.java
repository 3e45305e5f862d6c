/*
 * Converts density-independent pixels to pixels using the display density of the Application held
 * by ApplicationHolder, which must already be set.
 */
package app.media3;

public class DensityUtils {

    /**
     * Returns dpValue * density + 0.5.
     */
    public static float scaleDp(float dpValue) {
        final float scale = ApplicationHolder.getApplication().getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
      // Adding 0.5 and then truncating rounds positive results to the nearest integer: 10 dp at
      // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
      return (int) scaleDp(dpValue);
    }

    public static int dp2pxInt(int dpValue) {
      return dp2px(dpValue);
    }
}
