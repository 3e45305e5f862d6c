package com.google.android.gms.internal.location;

import android.os.RemoteException;

/**
 * Call that removes the given com.google.android.gms.location.LocationCallback listener from the client.
 */
public final class b1_2 extends l1_2 {
    public final com.google.android.gms.location.LocationCallback t;

    /**
     * The api argument is not stored.
     */
    public b1_2(n1_2 api, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.location.LocationCallback listener) {
        super(apiClient);
        this.t = listener;
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        ((z_2) client).A0(com.google.android.gms.common.api.internal.g_2.c(this.t, com.google.android.gms.location.LocationCallback.class.getSimpleName()), new m1_2(this));
    }
}
