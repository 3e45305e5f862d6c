/*
 * doExecute wraps the request with zzba.zza(null, request), binds the callback to a holder built
 * from zzbj.zza(looper), and passes both to zzB with a zzy for this call.
 */
package com.google.android.gms.internal.location;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * Requests updates for an com.google.android.gms.location.LocationCallback listener on the given Looper.
 */
public final class h1_2 extends e_2 {
    public final LocationRequest t;
    public final com.google.android.gms.location.LocationCallback u;
    public final Looper v;

    public h1_2(zzz api, com.google.android.gms.common.api.GoogleApiClient apiClient, LocationRequest request, com.google.android.gms.location.LocationCallback listener, Looper looper) {
        super(apiClient);
        this.t = request;
        this.u = listener;
        this.v = looper;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        zzaz locationClient = (zzaz) client;
        zzy resultCallback = new zzy(this);
        // The callback is registered under the name "LocationCallback", which matches the key that
        // b1_2 builds for removal.
        locationClient.zzB(zzba.zza(null, this.t),
                com.google.android.gms.common.api.internal.ListenerHolders.createListenerHolder(this.u, zzbj.zza(this.v), com.google.android.gms.location.LocationCallback.class.getSimpleName()), resultCallback);
    }
}
