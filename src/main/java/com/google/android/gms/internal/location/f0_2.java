/*
 * Checks location settings. On execution it passes the request and this call to zzL, and a failure
 * produces a LocationSettingsResult instead of a bare Status.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

public final class f0_2 extends com.google.android.gms.location.zzbi {
    public final LocationSettingsRequest t;

    public f0_2(g0_2 api, com.google.android.gms.common.api.GoogleApiClient apiClient, LocationSettingsRequest settingsRequest, String tag) {
        super(apiClient);
        this.t = settingsRequest;
    }

    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        // A failed check carries only the status, with null in place of settings states.
        return new LocationSettingsResult(status, null);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((zzaz) client).zzL(this.t, this, null);
    }
}
