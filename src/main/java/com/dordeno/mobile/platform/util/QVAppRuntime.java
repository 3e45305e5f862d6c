/*
 * Reads and sets a persisted "launched" flag once per process. The resulting RunMode is cached in
 * a static field, which isRunMode compares against.
 */
package com.dordeno.mobile.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How this process was launched: the first launch after install, or a later one. Recorded once
 * by init from a flag in private preferences.
 */
public class QVAppRuntime {

    public enum RunMode {
        FIRST_LAUNCH,
        NORMAL
    }

    private static final String PREFS_NAME = "qv_app_runtime";
    private static final String KEY_LAUNCHED = "launched";

    /**
     * Stays NORMAL until init runs, so isRunMode(FIRST_LAUNCH) called before init answers false.
     */
    private static volatile RunMode runMode = RunMode.NORMAL;
    private static volatile boolean inited = false;

    public static synchronized void init(Context context) {
        if (inited) {
            return;
        }
        // Set before the preferences are read, so a second call returns at once, even if the code
        // below threw.
        inited = true;
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_LAUNCHED, false)) {
            runMode = RunMode.NORMAL;
        } else {
            runMode = RunMode.FIRST_LAUNCH;
            // apply writes asynchronously. The flag is set only after FIRST_LAUNCH has been
            // chosen, so later processes read it as NORMAL.
            sp.edit().putBoolean(KEY_LAUNCHED, true).apply();
        }
    }

    public static boolean isRunMode(RunMode mode) {
        return runMode == mode;
    }
}
