/*
 * Callback receiving the activity behind each foreground or background change.
 */
package app.lifecycle;

import android.app.Activity;

public interface ForegroundListener {
    void onForegroundChanged(Activity activity, boolean isForeground);
}
