package com.google.android.gms.internal.location;

import android.os.RemoteException;

/**
 * Removes the given com.google.android.gms.location.LocationListener listener, matched by the same class-name key used when adding it.
 */
public final class j1_2 extends l1_2 {
    public final com.google.android.gms.location.LocationListener t;

    public j1_2(n1_2 api, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.location.LocationListener listener) {
        super(apiClient);
        this.t = listener;
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        ((z_2) client).y0(com.google.android.gms.common.api.internal.g_2.c(this.t, com.google.android.gms.location.LocationListener.class.getSimpleName()), new m1_2(this));
    }
}
