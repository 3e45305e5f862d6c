package com.google.android.gms.internal.location;

import android.os.RemoteException;

/**
 * Call with no arguments besides the result callback.
 */
public final class e1_2 extends l1_2 {
    public e1_2(n1_2 api, com.google.android.gms.common.api.c_2 apiClient) {
        super(apiClient);
    }

    @Override
    public final void w(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        ((z_2) client).D0(new m1_2(this));
    }
}
