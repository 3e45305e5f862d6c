package location.services;

import android.os.RemoteException;

import com.google.android.gms.internal.location.z_2;

/**
 * Stateless operation that sends a status-only callback, so one shared instance is enough for
 * every call.
 */
public final class StatusCallbackOperation implements xf.m_2 {

    public static final xf.m_2 INSTANCE;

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
        ((z_2)o).D0(new PendingIntentCallback((kh.l_2<Void>)o2));
    }
}
