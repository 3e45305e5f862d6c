/*
 * Static entry points that build the store types and expose file-size measurement.
 * createSecurePrefs and createMigratingPrefs both return a MigratingPrefsStore. createSecurePrefs
 * uses the package's default preferences file as the legacy source.
 */
package app.prefs;

import android.content.Context;

public class PrefsFactory {

    public static PreferenceStore createPrefs(Context ctx, String prefsName) {
        return new SharedPrefsStore(ctx, prefsName);
    }

    public static PreferenceStore createSecurePrefs(Context ctx, String prefsName) {
        return new MigratingPrefsStore(ctx, prefsName);
    }

    public static PreferenceStore createMigratingPrefs(Context ctx, String prefsName, String legacyName) {
        return new MigratingPrefsStore(ctx, prefsName, legacyName);
    }

    public static long getPrefsFileSize(Context ctx, String filename) {
        return PrefsFileSizes.getPrefsFileSize(ctx, filename);
    }

    public static void setSizeListener(PrefsSizeListener listener) {
        SharedPrefsStore.setSizeListener(listener);
    }
}
