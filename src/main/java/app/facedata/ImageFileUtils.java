package app.facedata;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks for effect and image paths.
 */
public class ImageFileUtils {
    public static final String ASSETS_SCHEME = "assets_android://";

    /**
     * A path inside the APK assets, or a file that exists.
     */
    public static boolean isValidFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith(ASSETS_SCHEME) || isFileExist(path);
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
