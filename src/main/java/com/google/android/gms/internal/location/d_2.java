/*
 * Removes geofences by handing the stored zzbq to zzw along with this call, which then receives
 * the status through the client.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.location.zzbq;

public final class d_2 extends e_2 {
    public final zzbq t;

    public d_2(f_2 api, com.google.android.gms.common.api.GoogleApiClient apiClient, zzbq removal) {
        super(apiClient);
        this.t = removal;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((zzaz) client).zzw(this.t, this);
    }
}
