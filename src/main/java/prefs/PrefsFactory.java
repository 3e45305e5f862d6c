/*
 * Static entry points that build SpStore instances, either a single-file store or a migrating
 * store that moves keys out of an older file. They also set the one listener that every
 * SharedPrefStore reports to.
 */
package prefs;

import android.content.Context;

public class PrefsFactory {
    public static long getPrefsFileSize(Context appCtx, String prefName) {
        return PrefsFileUtil.getPrefsFileSizeKb(appCtx, prefName);
    }

    public static SpStore createPrefs(Context appCtx, String prefName) {
        return new SharedPrefStore(appCtx, prefName);
    }

    public static SpStore createMigratingPrefs(Context appCtx, String prefName) {
        return new MigratingPrefStore(appCtx, prefName);
    }

    public static SpStore createMigratingPrefsFrom(Context appCtx, String prefName,
        String oldPrefName) {
        return new MigratingPrefStore(appCtx, prefName, oldPrefName);
    }

    /**
     * The listener is static and shared, and only constructors report, so only stores created
     * after this call are reported.
     */
    public static void setMonitorListener(PrefsListener listener) {
        SharedPrefStore.setMonitor(listener);
    }
}
