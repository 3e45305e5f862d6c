package location.services;

import android.os.RemoteException;

import com.google.android.gms.internal.location.z_2;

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
     * The casts assume this is run with a z_2 service and a Void task source, as flushLocations
     * does.
     */
    @Override
    public final void a(final Object o, final Object o2) throws RemoteException {
        ((z_2)o).D0(new PendingIntentCallback((com.google.android.gms.tasks.TaskCompletionSource<Void>)o2));
    }
}
