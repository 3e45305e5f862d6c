/*
 * Adds geofences. When executed, it passes the stored GeofencingRequest and PendingIntent to zzv
 * along with this call, so the status is set through the client rather than here.
 */
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.location.GeofencingRequest;

public final class c_2 extends e_2 {
    public final GeofencingRequest t;
    public final PendingIntent u;

    public c_2(f_2 api, com.google.android.gms.common.api.GoogleApiClient apiClient, GeofencingRequest request, PendingIntent pendingIntent) {
        super(apiClient);
        this.t = request;
        this.u = pendingIntent;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((zzaz) client).zzv(this.t, this.u, this);
    }
}
