package files;

import android.content.Context;

import java.io.File;

/**
 * The app's own media folder: on external storage when there is one, else in internal storage.
 */
public class AppStorage {
    public static File getMediaDir(Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("media");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "media");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
