/*
 * Reports a preferences XML file's size in whole kilobytes, truncated, so 1500 bytes gives 1.
 */
package app.prefs;

import android.content.Context;

import java.io.File;

public class PrefsFileSizes {
  public static long getPrefsFileSize(Context ctx, String fileName) {
    try {
      String dirPath = ctx.getFilesDir().getParent();
      String filePath = dirPath + "/shared_prefs/" + fileName + ".xml";
      File prefsFile = new File(filePath);
      if (prefsFile.exists()) {
        return prefsFile.length() / 1024L;
      }
    } catch (Exception e) {
      // -2 signals a failure; -1 means the file does not exist.
      return -2L;
    }
    return -1L;
  }
}
