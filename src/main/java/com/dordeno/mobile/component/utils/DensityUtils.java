/*
 * Converts dp to pixels using the display density, which is cached in a static after the first
 * lookup made with a non-null context.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;

public class DensityUtils {
    public static float density = -1;

    public static float dpToPxRaw(Context context, float dp) {
        // -1 marks the cache as unset; while only null contexts are passed it stays -1, and
        // results come out negative.
        if (density < 0 && context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return dp * density;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.625 gives 26.25 + 0.5,
        // which truncates to 26.
        return (int) (dpToPxRaw(context, dp) + 0.5f);
    }

    public static int intDpToPx(Context context, int dp) {
        return (int) (dpToPxRaw(context, dp) + 0.5f);
    }


    /**
     * 使用Application的context将dp转为px
     */
    public static int dpToPxApp(float dp) {
        // Reads the density on every call, bypassing the cache, and needs AppGlobals.init to have
        // run.
        return (int) (dp * AppGlobals.getApplication().getResources().getDisplayMetrics().density + 0.5);
    }
}
