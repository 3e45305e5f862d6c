/*
 * Converts dp to pixels, caching the density from the first non-null context passed in;
 * dpToPxNoContext instead reads density from AppHolder's Application on every call.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {
  public static float density = -1f;//屏幕密度
  /**
   * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
   */
  public static int dpToPx(Context context, float dpValue) {
    // Adding 0.5 before the int cast rounds positive results to nearest, e.g. 10dp at density 2.75
    // gives 27.5, then 28.
    return (int)(dpToPxFloat(context, dpValue) + 0.5f);
  }

  public static float dpToPxFloat(Context context , float dpValue) {
    if (density < 0 && context != null) {
      density = context.getResources().getDisplayMetrics().density;
    }
    return dpValue * density;
  }

  public static int dpToPxInt(Context context, int dpValue) {
    return (int) (dpToPxFloat(context, dpValue) + 0.5f);
  }

  public static int dpToPxNoContext(float dpValue) {
    Resources r = AppHolder.getApplication().getResources();
    return (int) (dpValue * r.getDisplayMetrics().density + 0.5D);
  }
}
