package com.google.android.gms.internal.location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Call that passes a Location to the client, then reports success without awaiting a reply.
 */
public final class d1_2 extends l1_2 {
    public final Location t;

    public d1_2(n1_2 api, com.google.android.gms.common.api.c_2 apiClient, Location location) {
        super(apiClient);
        this.t = location;
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        ((z_2) client).C0(this.t);
        // Completes with a success status straight after the call.
        a(Status.q2);
    }
}
