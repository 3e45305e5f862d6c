/*
 * Receives the service binding result for one API of a connecting o_2 client. ConnectionPlanTask
 * reads its autoManage flag to decide which clients must pass the availability check. The client
 * is held weakly, so if it has been collected the result is ignored.
 */
package apiclient;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.internal.o_2;

import java.lang.ref.WeakReference;

import common.BaseClient;
import common.Checks;

/**
 * Handles the service binding result for a connecting client and reports unsuccessful results
 * to it while holding the client's lock.
 */
public final class ConnectionListener implements BaseClient.ConnectionReportCallbacks {
    // Weak reference to the connecting client
    public final WeakReference clientRef;
    public final a_2 api;
    public final boolean autoManage;

    public ConnectionListener(o_2 client, a_2 api, boolean autoManage) {
        this.clientRef = new WeakReference<>(client);
        this.api = api;
        this.autoManage = autoManage;
    }

    @Override
    public final void onServiceBindingResult(@NonNull ConnectionResult connectionResult) {
        o_2 client = (o_2) this.clientRef.get();
        if (client == null) {
            return;
        } else {
            // Must run on the looper behind the client's handler; on any other thread the check
            // fails before the lock is taken.
            Checks.checkState(Looper.myLooper() == o_2.u(client).r.r(),
                    "onReportServiceBinding must be called on the GoogleApiClient handler thread");
            // The unlock sits in finally, so the lock is released even if D or E throws.
            o_2.z(client).lock();
            try {
                if (o_2.G(client, 0)) {
                    // D only receives results for which B2() is false, while E runs whenever H
                    // returns true, whatever the result.
                    if (!connectionResult.B2()) {
                        o_2.D(client, connectionResult, this.api, this.autoManage);
                    }

                    if (o_2.H(client)) {
                        o_2.E(client);
                    }
                }
            } finally {
                o_2.z(client).unlock();
            }

        }
    }

    public static boolean isAutoManaged(ConnectionListener listener) {
        return listener.autoManage;
    }
}
