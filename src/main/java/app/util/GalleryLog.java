package app.util;

import android.util.Log;

/**
 * Debug log of the gallery module.
 */
public class GalleryLog {
    public static void log(String tag, String msg) {
        // String.valueOf passes a null message on as the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
