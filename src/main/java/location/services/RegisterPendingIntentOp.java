package location.services;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call that passes the stored PendingIntent to the location client, with a callback bound
 * to the request's task so the task completes from that callback.
 */
public final class RegisterPendingIntentOp implements RemoteCall {

    public final PendingIntent pendingIntent;

    public RegisterPendingIntentOp(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * Only this call's parameters are cast to zzaz and TaskCompletionSource, so any other object
     * types fail with ClassCastException.
     */
    @Override
    public final void accept(Object object, Object obj) throws RemoteException {
        ((zzaz) object).zzG(this.pendingIntent,  new PendingIntentCallback((TaskCompletionSource) obj));
    }

}
