/*
 * Converts dp to pixels and reads the screen width from a Context's display metrics.
 */
package app.ui;

import android.content.Context;

public class DisplayUtils {
    public static float mCachedDensity = -1.0F;

    public DisplayUtils() {
    }

    public static synchronized float dpToPx(Context context, float dp) {
        // -1 means not yet read; the density from the first call is cached for all later calls.
        if(mCachedDensity < 0.0F) {
            mCachedDensity = context.getResources().getDisplayMetrics().density;
        }

        return mCachedDensity * dp;
    }

    public static synchronized int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
