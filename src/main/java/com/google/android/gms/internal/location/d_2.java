package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.location.zzbq;

/**
 * Call that removes geofences as described by the given zzbq.
 */
public final class d_2 extends e_2 {
    public final zzbq t;

    public d_2(f_2 api, com.google.android.gms.common.api.c_2 apiClient, zzbq removal) {
        super(apiClient);
        this.t = removal;
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        ((z_2) client).L0(this.t, this);
    }
}
