/*
 * A process-wide singleton around one private SharedPreferences file with synchronized read and
 * write helpers. init must receive a Context first: until then prefs is null, so reads return the
 * caller's default and writes are skipped. Every write calls commit, which saves synchronously on
 * the calling thread.
 */
package app.faceconfig;

import android.content.Context;
import android.content.SharedPreferences;

public class FaceConfigPrefs {
    public static final String PREFS_NAME = "face_config_sp";
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * getInstance synchronizes on the class, so at most one instance is ever created.
     */
    public static volatile FaceConfigPrefs instance;
    public boolean initialized = false;

    public static synchronized FaceConfigPrefs getInstance() {
        if (instance == null) {
            instance = new FaceConfigPrefs();
        }
        return instance;
    }

    public synchronized boolean getBoolean(String key, boolean def) {
        // A null key returns the default instead of reaching SharedPreferences.
        if (prefs == null || key == null) return def;
        return prefs.getBoolean(key, def);
    }

    public synchronized int getInt(String key, int def) {
        if (prefs == null || key == null) return def;
        return prefs.getInt(key, def);
    }

    public synchronized String getString(String key, String def) {
        if (prefs == null) return def;
        return prefs.getString(key, def);
    }

    /**
     * Always returns true, even when the preferences could not be opened.
     */
    public synchronized boolean init(Context context) {
        ensurePrefs(context);
        return true;
    }

    /**
     * The application context is used rather than the given context. Once initialized is true,
     * later calls do nothing, so the file is opened at most once.
     */
    public final void ensurePrefs(Context context) {
        if (prefs == null && !initialized) {
            Context appContext = context.getApplicationContext();
            prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (prefs != null) {
                editor = prefs.edit();
                initialized = true;
            }
        }
    }

    public synchronized void remove(String key) {
        // Needs the shared editor that ensurePrefs creates.
        if (prefs != null && editor != null) {
            editor.remove(key);
            editor.commit();
        }
    }

    public synchronized void putBoolean(String key, boolean value) {
        if (prefs == null || key == null) return;
        editor.putBoolean(key, value);
        editor.commit();
    }

    public synchronized void putInt(String key, int value) {
        if (prefs == null || key == null) return;
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(key, value);
        e.commit();
    }

    public synchronized void putString(String key, String value) {
        if (prefs == null || key == null) return;
        // Storing null removes the key, so a later getString returns the caller's default.
        if (value == null) {
            remove(key);
            return;
        }
        SharedPreferences.Editor e = prefs.edit();
        e.putString(key, value);
        e.commit();
    }
}
