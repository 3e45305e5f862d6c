package jallarix.utils;

import android.util.Log;

/** Stand-in for the absent video engine SDK class LogUtils (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class LogUtils {
    private static volatile int mask;

    /** Which engine log categories are written; the app sets 0xFFFF (all) at engine start. */
    public static void setMask(int logMask) {
        mask = logMask;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
