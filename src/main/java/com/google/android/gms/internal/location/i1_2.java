package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * Requests updates that are delivered to a PendingIntent instead of a listener.
 */
public final class i1_2 extends l1_2 {
    public final LocationRequest t;
    public final PendingIntent u;

    public i1_2(n1_2 api, com.google.android.gms.common.api.c_2 apiClient, LocationRequest request, PendingIntent pendingIntent) {
        super(apiClient);
        this.t = request;
        this.u = pendingIntent;
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        z_2 locationClient = (z_2) client;
        m1_2 resultCallback = new m1_2(this);
        // The callback completes this call when the service answers.
        locationClient.x0(this.t, this.u, resultCallback);
    }
}
