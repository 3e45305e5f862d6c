/*
 * Receives each preferences file open from SharedPrefStore, with its size or a negative code.
 */
package prefs;

public interface PrefsListener {
    void onPrefsOpened(String name, long sizeKb);
}
