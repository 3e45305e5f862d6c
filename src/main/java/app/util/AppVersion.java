/*
 * Reads the app's version code and name from the PackageManager through ApplicationHolder, and
 * caches each in a static field after the first successful lookup.
 */
package app.util;

import app.media3.ApplicationHolder;

/**
 * 版本号工具类
 */
public class AppVersion {
  public static long versionCode; // 版本号
  public static String versionName; // 版本名

  /**
   * 获取版本号
   *
   * @return 当前应用的版本号
   */
  public static long getVersionCode() {
    // Zero stands for not yet fetched, so a zero result or a failed lookup is retried on the next
    // call.
    if (versionCode != 0) {
      return versionCode;
    }
    try {
      versionCode = ApplicationHolder.getApplication().getPackageManager().getPackageInfo(ApplicationHolder.getApplication().getPackageName(), 0).versionCode;
      if (versionCode <= 0) {
        return 0;
      }
    } catch (Exception e) {

    }
    return versionCode;
  }

  /**
   * 获取版本名称
   *
   * @return 当前应用的版本名称
   */
  public static String getVersionName() {
    if (versionName != null) {
      return versionName;

    }
    try {
      versionName = ApplicationHolder.getApplication().getPackageManager().getPackageInfo(ApplicationHolder.getApplication().getPackageName(), 0).versionName;
      // A null name is not cached and is looked up again next time, while an empty name is cached
      // and returned as is.
      if (versionName == null || versionName.length() <= 0) {
        return "";
      }
    } catch (Exception e) {
    }
    return versionName;
  }
}
