/*
 * Forwards the stored flag to zzI. If zzI returns without throwing, the call sets a success status
 * at once instead of waiting for a callback.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class c1_2 extends e_2 {
    public final boolean t;

    public c1_2(zzz api, com.google.android.gms.common.api.GoogleApiClient apiClient, boolean enabled) {
        super(apiClient);
        this.t = enabled;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((zzaz) client).zzI(this.t);
        setResult(Status.RESULT_SUCCESS);
    }
}
