/*
 * Forwards connection events to an l_2 client, taking the lock from l_2.w for each event and
 * releasing it in finally, so a throwing step cannot leave it held. Connection and failure take
 * the same path: y stores the result, which is ConnectionResult.O2 on connect, and then C runs.
 */
package apiclient;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.l_2;

/**
 * Connection callbacks that update the l_2 client while holding its lock.
 */
public final class LifecycleConnectionCallbacks implements RequestUpdatesLooperCall {
    public final l_2 client;

    public LifecycleConnectionCallbacks(l_2 client, ConstantsHolder marker) {
        this.client = client;
    }

    @Override
    public final void onConnected(@androidx.annotation.Nullable Bundle bundle) {
        l_2.w(this.client).lock();

        try {
            l_2.y(this.client, ConnectionResult.O2);
            l_2.C(this.client);
        } finally {
            l_2.w(this.client).unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int i, boolean b) {
        l_2.w(this.client).lock();

        try {
            // If D is true, z gets false and the cause and flag go to A; otherwise z gets true and
            // only the cause goes to k on the object that u returns.
            if (l_2.D(this.client)) {
                l_2.z(this.client, false);
                l_2.A(this.client, i, b);
            } else {
                l_2.z(this.client, true);
                l_2.u(this.client).k(i);
            }
        } finally {
            l_2.w(this.client).unlock();
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        l_2.w(this.client).lock();

        try {
            l_2.y(this.client, result);
            l_2.C(this.client);
        } finally {
            l_2.w(this.client).unlock();
        }
    }
}
