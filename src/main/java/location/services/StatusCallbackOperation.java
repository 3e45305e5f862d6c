package location.services;

import android.os.RemoteException;

import com.google.android.gms.internal.location.zzaz;

/**
 * Stateless operation that sends a status-only callback, so one shared instance is enough for
 * every call.
 */
public final class StatusCallbackOperation implements com.google.android.gms.common.api.internal.RemoteCall {

    public static final com.google.android.gms.common.api.internal.RemoteCall INSTANCE;

    static {
        INSTANCE = new StatusCallbackOperation();
    }

    public StatusCallbackOperation() {
    }

    /**
     * The casts assume this is run with a zzaz service and a Void task source, as flushLocations
     * does.
     */
    @Override
    public final void accept(final Object o, final Object o2) throws RemoteException {
        ((zzaz)o).zzK(new PendingIntentCallback((com.google.android.gms.tasks.TaskCompletionSource<Void>)o2));
    }
}
