/*
 * Each threshold is checked against LifecycleHelper.getState, and the calls run in the fixed order
 * g, k, i, l, h. For example, a state of 3 calls g, k and i and skips l and h; a state of 0 or
 * less calls nothing.
 */
package apiclient;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Replays the lifecycle callbacks up to the helper's current state onto a callback, passing the
 * saved bundle stored under the given key.
 */
public final class LifecycleRestartTask implements Runnable {
    public final LifecycleCallback lifecycleCallback;
    public final LifecycleHelper lifecycleHelper;
    public final String bundleKey;

    public LifecycleRestartTask(LifecycleHelper lifecycleHelper,
                         LifecycleCallback lifecycleCallback,
                         String bundleKey) {
        this.lifecycleHelper = lifecycleHelper;
        this.lifecycleCallback = lifecycleCallback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run() {
        // The state is read again before every step, so a change made by an earlier callback
        // affects the later checks.
        if (LifecycleHelper.getState(this.lifecycleHelper) > 0) {
            LifecycleCallback lifecycleCallback = this.lifecycleCallback;
            Bundle bundle;
            // g gets null when no saved state exists; Bundle.getBundle also returns null when the
            // key is absent.
            if (LifecycleHelper.getSavedState(this.lifecycleHelper) != null) {
                String bundleKey = this.bundleKey;
                bundle = LifecycleHelper.getSavedState(this.lifecycleHelper).getBundle(bundleKey);
            } else {
                bundle = null;
            }
            lifecycleCallback.g(bundle);
        }
        if (LifecycleHelper.getState(this.lifecycleHelper) >= 2) {
            this.lifecycleCallback.k();
        }
        if (LifecycleHelper.getState(this.lifecycleHelper) >= 3) {
            this.lifecycleCallback.i();
        }
        if (LifecycleHelper.getState(this.lifecycleHelper) >= 4) {
            this.lifecycleCallback.l();
        }
        if (LifecycleHelper.getState(this.lifecycleHelper) >= 5) {
            this.lifecycleCallback.h();
        }
    }
}
