/*
 * One static id serves the whole app, and a null view leaves the previous id in place.
 */
package clicks;

import android.view.View;

/**
 * Remembers the last view the media grid reported as clicked.
 */
public class ViewClickTracker {
    public static int lastClickedId = View.NO_ID;

    public static void trackClick(View view) {
        if (view != null) {
            lastClickedId = view.getId();
        }
    }
}
