/*
 * Both roots are absolute paths with File.separator appended, ready for a file name.
 */
package storage;

import android.os.Environment;

import java.io.File;

import app.util.AppHolder;

/**
 * Storage roots, each ending with a separator: the shared external storage and the app's internal
 * files folder.
 */
public class StoragePaths {
    public static String getExternalRoot() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Null unless the state is exactly MEDIA_MOUNTED, so read-only media also gives null.
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static String getInternalRoot() {
        return AppHolder.getApplication().getFilesDir().getAbsolutePath() + File.separator;
    }
}
