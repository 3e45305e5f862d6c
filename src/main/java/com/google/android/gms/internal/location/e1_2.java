/*
 * Calls zzK with a zzy that wraps this call, so the status is reported through that wrapper.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

public final class e1_2 extends e_2 {
    public e1_2(zzz api, com.google.android.gms.common.api.GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((zzaz) client).zzK(new zzy(this));
    }
}
