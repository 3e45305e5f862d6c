/*
 * Each call changes visibility only when it differs from the current one, and null views are
 * ignored.
 */
package app.util;

import android.view.View;

/**
 * Shows or hides a view.
 */
public class ViewUtils {
    public static void show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            // GONE, not INVISIBLE, so the hidden view takes no layout space.
            view.setVisibility(View.GONE);
        }
    }
}
