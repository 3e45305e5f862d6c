package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Call that passes a single boolean to the client and then reports success.
 */
public final class c1_2 extends l1_2 {
    public final boolean t;

    public c1_2(n1_2 api, com.google.android.gms.common.api.c_2 apiClient, boolean enabled) {
        super(apiClient);
        this.t = enabled;
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        ((z_2) client).B0(this.t);
        // Success is set right after the call returns, with no reply from the service.
        a(Status.q2);
    }
}
