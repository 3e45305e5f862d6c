package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Call that checks location settings; the tag argument is never stored.
 */
public final class f0_2 extends xg.d1_2 {
    public final LocationSettingsRequest t;

    public f0_2(g0_2 api, com.google.android.gms.common.api.c_2 apiClient, LocationSettingsRequest settingsRequest, String tag) {
        super(apiClient);
        this.t = settingsRequest;
    }

    @Override
    public final com.google.android.gms.common.api.Result k(Status status) {
        // On failure the result carries the status and no settings states.
        return new LocationSettingsResult(status, null);
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        ((z_2) client).E0(this.t, this, null);
    }
}
