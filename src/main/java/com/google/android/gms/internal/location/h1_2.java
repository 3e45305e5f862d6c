package com.google.android.gms.internal.location;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * Requests updates for an com.google.android.gms.location.LocationCallback listener on the given Looper.
 */
public final class h1_2 extends l1_2 {
    public final LocationRequest t;
    public final com.google.android.gms.location.LocationCallback u;
    public final Looper v;

    public h1_2(n1_2 api, com.google.android.gms.common.api.c_2 apiClient, LocationRequest request, com.google.android.gms.location.LocationCallback listener, Looper looper) {
        super(apiClient);
        this.t = request;
        this.u = listener;
        this.v = looper;
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        z_2 locationClient = (z_2) client;
        m1_2 resultCallback = new m1_2(this);
        // The request is wrapped in a zzba with a null first argument before sending.
        locationClient.u0(zzba.x2(null, this.t),
                com.google.android.gms.common.api.internal.g_2.a(this.u, h0_2.a(this.v), com.google.android.gms.location.LocationCallback.class.getSimpleName()), resultCallback);
    }
}
