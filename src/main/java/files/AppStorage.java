/*
 * Both methods take the external app-specific folder for a name, fall back to a same-named folder
 * under internal files, and create the folder when it does not exist.
 */
package files;

import android.content.Context;

import java.io.File;

/**
 * The app's own media folder: on external storage when there is one, else in internal storage.
 */
public class AppStorage {
    public static File getMediaDir(Context context) {
        // A null context gives null; getDirectory has no such check.
        if (context == null) {
            return null;
        }
        // getExternalFilesDir returns null when shared storage is not available, which triggers
        // the internal fallback.
        File dir = context.getExternalFilesDir("media");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "media");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's folder for the given kind of media (an Environment.DIRECTORY_* name). */
    public static File getDirectory(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
