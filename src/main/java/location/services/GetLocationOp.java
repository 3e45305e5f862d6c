/*
 * Wraps a location callback holder and its client into an operation that, when run, hands the
 * holder's listener key and a task-completing callback to the connection object.
 */
package location.services;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.z_2;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetLocationOp extends LocationOperation {

    /**
     * Supplies the listener key passed to the connection object.
     */
    public final ListenerHolder<LocationCallback> listenerHolder;
    /**
     * Passed on to each LocationTaskCallback built in execute.
     */
    public final LocationUpdatesClient client;

    public GetLocationOp(LocationUpdatesClient client, ListenerHolder<LocationCallback> listenerHolder) {
        this.client = client;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void execute(Object object, Object obj) throws RemoteException {
        // Does nothing when isEnabled() is false, leaving the task untouched.
        if (isEnabled()) {
            // Completes the task source given as the second argument.
            LocationTaskCallback callback = new LocationTaskCallback(this.client, (TaskCompletionSource) obj);
            try {
                ListenerHolder.ListenerKey<LocationCallback> listenerKey = this.listenerHolder.b();
                // With a null key nothing is sent and the task is not completed here.
                if (listenerKey != null) {
                    ((z_2) object).A0(listenerKey, callback);
                }
            } catch (RuntimeException e) {
                ((TaskCompletionSource) obj).setException(e);
            }
        }
    }

}
