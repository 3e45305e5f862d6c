package com.google.android.gms.internal.location;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * Like f1_2, but the listener is delivered on the given Looper.
 */
public final class g1_2 extends l1_2 {
    public final LocationRequest t;
    public final com.google.android.gms.location.LocationListener u;
    public final Looper v;

    public g1_2(n1_2 api, com.google.android.gms.common.api.c_2 apiClient, LocationRequest request, com.google.android.gms.location.LocationListener listener, Looper looper) {
        super(apiClient);
        this.t = request;
        this.u = listener;
        this.v = looper;
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        z_2 locationClient = (z_2) client;
        m1_2 resultCallback = new m1_2(this);
        // The wrapped listener is tied to the supplied Looper, so callbacks run on that thread.
        locationClient.v0(this.t, com.google.android.gms.common.api.internal.g_2.a(this.u, h0_2.a(this.v), com.google.android.gms.location.LocationListener.class.getSimpleName()), resultCallback);
    }
}
