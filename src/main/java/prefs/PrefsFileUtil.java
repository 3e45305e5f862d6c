/*
 * Gives the size, in whole kilobytes, of a shared-preferences XML file in the app's data
 * directory; the result is -1 when the file is missing and -2 when building or checking the path
 * throws.
 */
package prefs;

import android.content.Context;

import java.io.File;

public class PrefsFileUtil {
    public static long getPrefsFileSizeKb(Context context, String name) {
        try {
            File file = new File(
                context.getFilesDir().getParent() + "/shared_prefs/" + name + ".xml");
            if (file.exists()) {
                // Integer division truncates: 1500 bytes gives 1, and any file under 1024 bytes
                // gives 0.
                return file.length() / 1024;
            }
        }catch (Exception e) {
            return -2;
        }

        return -1;
    }
}
