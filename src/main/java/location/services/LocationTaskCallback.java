/*
 * Settles a TaskCompletionSource from a location-service response. A1 reads the response's Status
 * and takes exactly one of three branches, while b does nothing.
 */
package location.services;

import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;

public final class LocationTaskCallback extends com.google.android.gms.internal.location.h_2 {

    public final com.google.android.gms.tasks.TaskCompletionSource callback;

    public LocationTaskCallback(final LocationUpdatesClient client, final com.google.android.gms.tasks.TaskCompletionSource taskSource) {
        callback = taskSource;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void A1(final zzaa response) throws RemoteException {
        final Status status = response.i();
        // A null status fails the task with a locally built ApiException. A status whose z2() is 0
        // leads to c(true), and any other status goes to d as the exception made by ag.b_2.a.
        if (status == null) { callback.d(new ApiException(new Status(8, "Got null status from location service"))); }
        else if (status.z2() == 0) { callback.c(true); }
        else { callback.d(ag.b_2.a(status)); }
    }
}
