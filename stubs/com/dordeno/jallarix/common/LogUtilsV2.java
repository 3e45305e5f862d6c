// Stand-in for the vendor's logging helper (com.dordeno.jallarix.common): writes to logcat under one tag.
package com.dordeno.jallarix.common;

import android.util.Log;

public final class LogUtilsV2 {
    private static final String TAG = "LogUtilsV2";

    private LogUtilsV2() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
