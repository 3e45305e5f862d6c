package app.media;

import android.view.View;

import config.ConfigHelper;

/**
 * A View.OnClickListener that ignores clicks following the previous accepted click
 * within a short time window (500ms).
 */
public class DebouncedClickListener implements View.OnClickListener {

    /**
     * Delegate listener to forward clicks after debounce check passes.
     */
    public View.OnClickListener delegate;

    /**
     * Creates a debounced view click listener.
     *
     * @param preListener the inner listener to invoke when a click is not throttled
     */
    public DebouncedClickListener(View.OnClickListener preListener) {
        this.delegate = preListener;
    }

    // Time of the last accepted click.
    public long lastClickTime;

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // lastClickTime starts at 0, so the first click always passes.
        final long currentMs = System.currentTimeMillis();
        // The window counts from the last accepted click, not the last attempt. Taps every 300 ms
        // pass at 0, 600 and 1200 ms.
        if (currentMs - lastClickTime < 500) {
            // Describe the intercepted click.
            if (ConfigHelper.isAppDebug()) {
                new StringBuilder().append("intercepted: viewId = ").append(v.getId()).append(", viewClassName = ").append(v.getClass().getName());
            }
            // Click within 500ms of the last accepted one is intercepted.
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (delegate != null) {
            delegate.onClick(v); // Valid click → forward
        }
    }

}
