/*
 * Static checks on clip source files and float values before they go to the engine.
 */
package app.clip2;

import android.text.TextUtils;

import java.io.File;

/**
 * Checks on clip source files and values before they go to the engine.
 */
public class PathCheck {

    /**
     * 0 when the file exists and can be read, 2 otherwise.
     */
    public static int checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return 2;
        }
        File file = new File(path);
        // A directory or an unreadable file also gives 2.
        return file.isFile() && file.canRead() ? 0 : 2;
    }

    public static boolean floatEquals(float a, float b) {
        // For example, 1.0f and 1.00005f count as equal.
        return Math.abs(a - b) < 0.0001f;
    }
}
