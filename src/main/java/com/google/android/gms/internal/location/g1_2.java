package com.google.android.gms.internal.location;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * Works like f1_2, except that the listener holder is bound to the Looper from zzbj.zza applied to
 * the caller-supplied Looper.
 */
public final class g1_2 extends e_2 {
    public final LocationRequest t;
    public final com.google.android.gms.location.LocationListener u;
    /**
     * The Looper is given to zzbj.zza when the listener holder is built.
     */
    public final Looper v;

    public g1_2(zzz api, com.google.android.gms.common.api.GoogleApiClient apiClient, LocationRequest request, com.google.android.gms.location.LocationListener listener, Looper looper) {
        super(apiClient);
        this.t = request;
        this.u = listener;
        this.v = looper;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        zzaz locationClient = (zzaz) client;
        zzy resultCallback = new zzy(this);
        // The listener is registered under the name "LocationListener" so that j1_2 can build a
        // matching removal key.
        locationClient.zzC(this.t, com.google.android.gms.common.api.internal.ListenerHolders.createListenerHolder(this.u, zzbj.zza(this.v), com.google.android.gms.location.LocationListener.class.getSimpleName()), resultCallback);
    }
}
