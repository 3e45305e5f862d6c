/*
 * Converts between dp, px and sp, and reports screen size and status bar height from a Context's
 * display metrics. Density and screen size are cached in static fields on first read and reused
 * for every later context, with -1 and 0 marking unset values. initScreenSize refreshes both size
 * fields together.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * 获取屏幕宽高，缩放等相关工具
 */
public class ScreenUtils {
  public static int screenWidth = 0;
  public static int screenHeight = 0;
  public static float density = -1;

  /**
   * dp转px
   *
   * @param dp 原始大小
   * @return px
   */
  public static int dpToPxScaled(Context context, float dp) {
    return (int) (dp * getDensity(context) + 0.5f);
  }

  /**
   * The 0.5 is added but never truncated, so 10dp at density 1.5 returns 15.5 rather than 15.
   */
  public static float dpToPxFloatRound(@NonNull Context context, float dp) {
    return dp * getDensity(context) + 0.5f;
  }

  /**
   * 计算dp大小
   *
   * @param dp 需要转换的dp
   * @return 计算后结果
   */
  public static float dpToPxRaw(@NonNull Context context, float dp) {
    // Reads density from this context on each call rather than the cache; the int cast drops the
    // fraction, so 10dp at 2.625 gives 26.25, then 26.0.
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
    return (int) px;
  }

  /**
   * 计算Density
   *
   * @param context Context
   * @return Density
   */
  public static float getDensity(@NonNull Context context) {
    if (density != -1) {
      return density;
    }
    return density = context.getResources().getDisplayMetrics().density;
  }

  public static int getScreenHeight(Context context) {
    if (screenHeight != 0) {
      return screenHeight;
    }
    initScreenSize(context);
    return screenHeight;
  }

  public static int getScreenWidth(Context context) {
    if (screenWidth != 0) {
      return screenWidth;
    }
    initScreenSize(context);
    return screenWidth;
  }

  /**
   * 获取statusBar高度
   *
   * @param ctx context
   * @return res
   */
  public static int getStatusBarHeight(Context ctx) {
    int statusHeight = 0;
    // getIdentifier returns 0 when the framework resource is absent, which leaves the height at 0.
    int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusHeight = ctx.getResources().getDimensionPixelSize(resourceId);
    }
    return statusHeight;
  }

  public static void initScreenSize(@NonNull Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    screenHeight = dm.heightPixels;
    screenWidth = dm.widthPixels;
  }

  public static int pxToSp(@NonNull Context context, float pxValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    // Uses scaledDensity so the user's font scale is applied, e.g. 42px at scaledDensity 3 gives
    // 14sp.
    return (int) (pxValue / fontScale + 0.5f);
  }
}
