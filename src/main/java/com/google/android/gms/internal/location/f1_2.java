/*
 * doExecute wraps the listener in a holder bound to the Looper returned by zzbj.zzb(), then passes
 * the holder, the request and a zzy for this call to zzC.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * Call that requests updates for an com.google.android.gms.location.LocationListener listener, delivered through the handler from zzbj.zzb().
 */
public final class f1_2 extends e_2 {
    public final LocationRequest t;
    public final com.google.android.gms.location.LocationListener u;

    public f1_2(zzz api, com.google.android.gms.common.api.GoogleApiClient apiClient, LocationRequest request, com.google.android.gms.location.LocationListener listener) {
        super(apiClient);
        this.t = request;
        this.u = listener;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        zzaz locationClient = (zzaz) client;
        zzy resultCallback = new zzy(this);
        // The listener is registered under the type name "LocationListener", which is the same
        // name j1_2 uses to build its removal key.
        locationClient.zzC(this.t, com.google.android.gms.common.api.internal.ListenerHolders.createListenerHolder(this.u, zzbj.zzb(), com.google.android.gms.location.LocationListener.class.getSimpleName()), resultCallback);
    }
}
