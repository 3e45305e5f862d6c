/*
 * Static helpers that read the layout direction and convert dp and sp values to pixels using the
 * given Resources' display metrics.
 */
package app.resources;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

public class DisplayUtils {

    @TargetApi(17)
    public static boolean isRtl(Resources resources) {
        return Build.VERSION.SDK_INT >= 17 && resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The cast truncates rather than rounds: with density 2.75, a value of 3 gives 8.25, which
     * becomes 8.
     */
    public static int dpToPx(Resources resources, float value) {
        return (int) (value * resources.getDisplayMetrics().density);
    }

    /**
     * Unlike dpToPx, the sp conversion also applies the user's font scale, and the int cast
     * truncates the result.
     */
    public static int spToPx(Resources resources, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.getDisplayMetrics());
    }

}
