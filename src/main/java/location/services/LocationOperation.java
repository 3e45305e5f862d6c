/*
 * Base for remote calls on a zzaz service that complete a Boolean task. It carries an enabled flag
 * that starts true and is cleared by disable.
 */
package location.services;

import com.google.android.gms.internal.location.zzaz;

public abstract class LocationOperation implements com.google.android.gms.common.api.internal.RemoteCall<zzaz, com.google.android.gms.tasks.TaskCompletionSource<Boolean>> {

    public boolean enabled;

    public LocationOperation() {
        this.enabled = true;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    // Always clears the flag; the argument is not used.
    public final void disable(final boolean value) {
        this.enabled = false;
    }
}
