/*
 * Reads the app's own version code and version name from the PackageManager and keeps each in a
 * static field, so later calls skip the lookup.
 */
package app.httpcore;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionInfo {
    public static long cachedVersionCode = 0;
    public static String cachedVersionName = null;

    public static long getVersionCode(Context context) {
        // Zero also means "not yet read", so a failed or zero lookup is tried again on the next
        // call.
        if (cachedVersionCode != 0) {
            return cachedVersionCode;
        }
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            cachedVersionCode = pm.getPackageInfo(packageName, 0).versionCode;
            if (cachedVersionCode <= 0) {
                return 0;
            }
        } catch (Exception e) {
        }
        // If getPackageInfo throws, the cache is still 0 and that is what is returned.
        return cachedVersionCode;
    }

    public static String getVersionName(Context context) {
        if (cachedVersionName != null) {
            return cachedVersionName;
        }
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            cachedVersionName = pm.getPackageInfo(packageName, 0).versionName;
            // A null name is not cached and is looked up again on each call. An empty name is
            // cached, so later calls return "" from the cache.
            if (cachedVersionName == null || cachedVersionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return cachedVersionName;
    }
}
