/*
 * Callback that receives a preferences file's name and its measured size.
 */
package app.prefs;

public interface PrefsSizeListener {
    void onSizeMeasured(String filename, long size);
}
