/*
 * Wraps the app's default SharedPreferences in a lazily created singleton. getInstance creates the
 * object, and init or initPreferences binds the preferences once. Until that happens, or after
 * release, getString returns the caller's default and remove does nothing. The singleton and the
 * read and remove methods are synchronized, while initPreferences, isInitialized and release are
 * not.
 */
package app.common2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@Deprecated
public class PreferencesStore {

    public static final String KEY_NETWORK_MOBILE = "pref_network_mobile";
    public static final String KEY_MEDIA_STORAGE = "pref_media_storage";

    public static final String PREFS_NAME = "AppPreferencesSetting";

    public static final int MEDIA_STORAGE_INTERNAL = 0;
    public static final int MEDIA_STORAGE_EXTERNAL = 1;

    public boolean initialized = false;

    public SharedPreferences preferences = null;
    public static PreferencesStore instance = null;

    /**
     * The method is synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized PreferencesStore getInstance() {
        if (instance == null) instance = new PreferencesStore();
        return instance;
    }

    /**
     * A null preferences object means init has not run or release has since run; in that case the
     * caller's default is returned.
     */
    public synchronized String getString(final String itemKey, final String defValue) {
        if (preferences == null) {
            return defValue;
        }

        return preferences.getString(itemKey, defValue);
    }


    /**
     * This returns true even when no preferences object was obtained; isInitialized tells the two
     * cases apart.
     */
    public synchronized boolean init(final Context context) {
        initPreferences(context);
        return true;
    }

    public final void initPreferences(final Context context) {
        // A repeat call is a no-op, so only the first context passed is used until release clears
        // the reference.
        if (preferences != null) {
            return;
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // If no preferences object is returned, initialized stays false and the method leaves
        // quietly.
        if (preferences == null) {
            return;
        }

        initialized = true;
    }

    /**
     * This reports whether a preferences object was ever bound; release does not set it back to
     * false.
     */
    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void remove(final String itemKey) {
        if (preferences == null) {
            return;
        }

        // apply updates the in-memory map at once and writes to disk asynchronously, so a read
        // straight after sees the key as gone.
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove(itemKey);
        editor.apply();
    }

    /**
     * After this call, reads fall back to defaults until init runs again and reloads the default
     * preferences.
     */
    public void release() {
        preferences = null;
    }

}
