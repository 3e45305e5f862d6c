/*
 * Scales the view to 90% over 80 ms, then back to full size over another 80 ms, about 160 ms in
 * all; a null view does nothing.
 */
package app.view;

import android.view.View;

/**
 * Feedback for a tapped view: it shrinks a little and springs back.
 */
public class ViewClickHelper {
    public static void onViewClick(View view) {
        if (view == null) {
            return;
        }
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }
}
