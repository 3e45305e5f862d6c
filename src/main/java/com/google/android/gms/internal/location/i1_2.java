package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * Requests updates delivered to a PendingIntent. It passes the request, the intent and a zzy
 * wrapping this call to zzE, and the status then arrives through that wrapper.
 */
public final class i1_2 extends e_2 {
    public final LocationRequest t;
    public final PendingIntent u;

    public i1_2(zzz api, com.google.android.gms.common.api.GoogleApiClient apiClient, LocationRequest request, PendingIntent pendingIntent) {
        super(apiClient);
        this.t = request;
        this.u = pendingIntent;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        zzaz locationClient = (zzaz) client;
        zzy resultCallback = new zzy(this);
        locationClient.zzE(this.t, this.u, resultCallback);
    }
}
