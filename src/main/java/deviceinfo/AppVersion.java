/*
 * Reads the app's version code and name from PackageManager and keeps them in static fields for
 * later calls.
 */
package deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersion {
    public static String cachedVersionName;
    public static long cachedVersionCode;

    public static long getVersionCode(Context context) {
        // Zero means not loaded, so the lookup repeats until a nonzero code is read; a failure
        // returns the field unchanged.
        if (cachedVersionCode != 0) {
            return cachedVersionCode;
        }
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cachedVersionCode = (long) pinfo.versionCode;
            if (cachedVersionCode <= 0) {
                return 0;
            }
        } catch (Exception e) {
        }
        return cachedVersionCode;
    }

    public static String getVersionName(Context context) {
        if (cachedVersionName != null) {
            return cachedVersionName;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cachedVersionName = packageInfo.versionName;
            // An empty name is cached but a null one is not; in both cases this call returns an
            // empty string.
            if (cachedVersionName == null || cachedVersionName.length() <= 0) {
                return "";
            }
        } catch (Exception ignored) {
        }
        return cachedVersionName;
    }
}
