/*
 * Converts between dp, px and sp and reads screen measurements. Density and screen size are cached
 * in public static fields. These are filled lazily from the application's display metrics, so they
 * keep their first values until reassigned. Methods that take a Context instead query the default
 * display on each call, using real metrics from API 17 onward so system bars are included.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * -1 marks the density as not yet read; getDensity replaces it on first use.
     */
    public static float density = -1.0f;
    /**
     * Zero means not yet computed; initScreenSize fills this field and screenWidth together.
     */
    public static int screenHeight;
    public static int screenWidth;

    public static float dipToPx(float dp) {
        // The result is cut down to a whole number, so 1.5 px becomes 1.
        return (float) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppGlobals.getApplication().getResources().getDisplayMetrics()));
    }

    /**
     * Adds 0.5 before truncating, so positive values round to nearest: at density 2.75, 10 dp
     * gives 27.5 + 0.5 = 28 px.
     */
    public static int dipToPxRounded(float dp) {
        return (int) ((dp * getDensity()) + 0.5f);
    }

    public static float getDensity() {
        if (density != -1.0f) {
            return density;
        }
        float displayDensity = AppGlobals.getApplication().getResources().getDisplayMetrics().density;
        density = displayDensity;
        return displayDensity;
    }

    public static int getNavigationBarHeight(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics2);
        // Real metrics include system decorations and getMetrics excludes them, so the difference
        // is the bar height. Below API 17 both come from getMetrics and the result is 0.
        return displayMetrics.heightPixels - displayMetrics2.heightPixels;
    }

    public static int getRealScreenHeight(Context context) {
        if (context == null) {
            // -1 signals a missing context, since a real height is never negative.
            return -1;
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    public static int getScreenHeight() {
        if (screenHeight != 0) {
            return screenHeight;
        }
        initScreenSize();
        return screenHeight;
    }

    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so the result falls back to 0.
        int dimensionPixelSize = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;

        return dimensionPixelSize;
    }

    public static int getScreenWidth() {
        if (screenWidth != 0) {
            return screenWidth;
        }
        initScreenSize();
        return screenWidth;
    }

    public static void initScreenSize() {
        Context application = AppGlobals.getApplication();
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

        screenHeight = displayMetrics.heightPixels;
        // When this check reports a navigation bar, the status bar height is subtracted from the
        // cached height.
        if (DeviceUtils.hasNavigationBar(application)) {
            screenHeight -= getStatusBarHeight(application);
        }
        screenWidth = displayMetrics.widthPixels;
    }

    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        // screen diagonal in inches
        return Math.sqrt(Math.pow(((double) displayMetrics.widthPixels) / ((double) displayMetrics.xdpi), 2.0d) + Math.pow(((double) displayMetrics.heightPixels) / ((double) displayMetrics.ydpi), 2.0d)) >= 7.0d;
    }

    public static int pxToDip(float px) {
        // Rounds like dipToPxRounded: 100 px at density 2.75 is 36.36 + 0.5, truncated to 36 dp.
        return (int) ((px / getDensity()) + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        return (int) ((px / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }
}
