/*
 * Lazily created singleton that stores two last-seen version numbers in a private
 * SharedPreferences file, one for default templates and one for the rest. init must be called with
 * a Context before it does anything. Until then getLastVersionCode returns -1 and saveLastVersion
 * does nothing.
 */
package com.dordeno.engine.component.template.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class _XytSharedPref {
    private static final String SP_FILE = "sp_qv_xyt";
    private static final String KEY_LAST_VERSION = "last_version";
    private static final String KEY_LAST_DEFAULT_VERSION = "last_defalut_version";

    private SharedPreferences mPreferences;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static _XytSharedPref INSTANCE;
    private static boolean inited = false;

    private _XytSharedPref() {
    }

    public static _XytSharedPref getInstance() {
        if (INSTANCE == null) {
            synchronized (_XytSharedPref.class) {
                if (INSTANCE == null) {
                    INSTANCE = new _XytSharedPref();
                }
            }
        }
        return INSTANCE;
    }

    public long getLastVersionCode(boolean isDefaultTemplate) {
        if (mPreferences != null) {
            // -1 is also returned when the chosen key has never been saved.
            return mPreferences.getLong(isDefaultTemplate ? KEY_LAST_DEFAULT_VERSION : KEY_LAST_VERSION, -1);
        }
        return -1;
    }

    public void init(Context context) {
        // Only the first successful call opens the preferences; later calls with another Context
        // are ignored.
        if (!inited) {
            synchronized (_XytSharedPref.class) {
                if (!inited && mPreferences == null) {
                    // The application context keeps the stored object from holding a shorter-lived
                    // Context.
                    mPreferences = context.getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
                    inited = true;
                }
            }
        }
    }

    public void saveLastVersion(boolean isDefaultTemplate, long currentVersion) {
        if (mPreferences != null) {
            // apply commits to memory at once and writes to disk asynchronously, without reporting
            // failure.
            mPreferences.edit().putLong(isDefaultTemplate ? KEY_LAST_DEFAULT_VERSION : KEY_LAST_VERSION, currentVersion)
                    .apply();
        }
    }
}
