/*
 * Passes the stored Location to zzJ. If that returns without throwing, the call reports success
 * immediately rather than through a callback.
 */
package com.google.android.gms.internal.location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class d1_2 extends e_2 {
    public final Location t;

    public d1_2(zzz api, com.google.android.gms.common.api.GoogleApiClient apiClient, Location location) {
        super(apiClient);
        this.t = location;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((zzaz) client).zzJ(this.t);
        setResult(Status.RESULT_SUCCESS);
    }
}
