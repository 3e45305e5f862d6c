/*
 * Thin static wrappers over android.util.Log: log writes at info level, d and debug both at debug
 * level, w at warning level, and e and error both at error level.
 */
package app.facedata;

import android.util.Log;

/**
 * Log helper of the clip and engine code: each level goes to the matching android.util.Log call.
 */
public class ClipLog {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
