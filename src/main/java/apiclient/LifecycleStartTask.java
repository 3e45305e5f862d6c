/*
 * Does the same as LifecycleRestartTask, but reads its threshold from zzb.a and its saved Bundle
 * from zzb.b. A value above 0 calls g, and values of 2, 3, 4 and 5 or more add k, i, l and h in
 * that order. Example: a value of 4 calls g, k, i and l.
 */
package apiclient;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzb;

/**
 * Replays the lifecycle callbacks up to the helper's current state onto a callback, passing the
 * saved bundle stored under the given key.
 */
public final class LifecycleStartTask implements Runnable {
    public final LifecycleCallback lifecycleCallback;
    public final zzb lifecycleHelper;
    public final String bundleKey;

    public LifecycleStartTask(zzb lifecycleHelper, LifecycleCallback lifecycleCallback,
                       String bundleKey) {
        this.lifecycleHelper = lifecycleHelper;
        this.lifecycleCallback = lifecycleCallback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run() {
        // zzb.a is called again for every threshold rather than read once.
        if (zzb.a(this.lifecycleHelper) > 0) {
            LifecycleCallback lifecycleCallback = this.lifecycleCallback;
            Bundle bundle;
            // With no Bundle from zzb.b, or no entry under bundleKey, g receives null.
            if (zzb.b(this.lifecycleHelper) != null) {
                String bundleKey = this.bundleKey;
                bundle = zzb.b(this.lifecycleHelper).getBundle(bundleKey);
            } else {
                bundle = null;
            }
            lifecycleCallback.g(bundle);
        }
        if (zzb.a(this.lifecycleHelper) >= 2) {
            this.lifecycleCallback.k();
        }
        if (zzb.a(this.lifecycleHelper) >= 3) {
            this.lifecycleCallback.i();
        }
        if (zzb.a(this.lifecycleHelper) >= 4) {
            this.lifecycleCallback.l();
        }
        if (zzb.a(this.lifecycleHelper) >= 5) {
            this.lifecycleCallback.h();
        }
    }
}
