/*
 * Wraps each view's click listener so that clicks closer together than THROTTLE_MS are dropped.
 */
package app.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Binds a click handler to views, letting through one click per half second (a double tap does
 * not run the handler twice).
 */
public class ClickBinder {
    public static final long THROTTLE_MS = 500;

    public static void bind(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            // Each view gets its own timestamp, so a click on one view does not block the others.
            // Starting at -500 lets the first click through even right after boot, for example 100
            // - (-500) = 600.
            final long[] last = {-THROTTLE_MS};
            view.setOnClickListener(v -> {
                long now = SystemClock.elapsedRealtime();
                // A second tap at 300 ms after one let through at 0 gives 300 < 500 and is
                // ignored.
                if (now - last[0] < THROTTLE_MS) {
                    return;
                }
                last[0] = now;
                listener.onClick(v);
            });
        }
    }
}
