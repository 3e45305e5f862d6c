package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * Call that requests updates for an com.google.android.gms.location.LocationListener listener, delivered through the handler from h0_2.b().
 */
public final class f1_2 extends l1_2 {
    public final LocationRequest t;
    public final com.google.android.gms.location.LocationListener u;

    public f1_2(n1_2 api, com.google.android.gms.common.api.c_2 apiClient, LocationRequest request, com.google.android.gms.location.LocationListener listener) {
        super(apiClient);
        this.t = request;
        this.u = listener;
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        z_2 locationClient = (z_2) client;
        m1_2 resultCallback = new m1_2(this);
        // The listener is wrapped with its class name so a later removal by the same listener can
        // find it.
        locationClient.v0(this.t, com.google.android.gms.common.api.internal.g_2.a(this.u, h0_2.b(), com.google.android.gms.location.LocationListener.class.getSimpleName()), resultCallback);
    }
}
