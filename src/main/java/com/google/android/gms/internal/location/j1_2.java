/*
 * Passes a listener key to zzF together with a zzy wrapping this call, so the removal status
 * arrives through that wrapper.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

/**
 * Removes the given com.google.android.gms.location.LocationListener listener, matched by the same class-name key used when adding it.
 */
public final class j1_2 extends e_2 {
    /**
     * The key is built from this exact listener object, so the removal has to receive the same
     * instance that was given to f1_2 or g1_2.
     */
    public final com.google.android.gms.location.LocationListener t;

    public j1_2(zzz api, com.google.android.gms.common.api.GoogleApiClient apiClient, com.google.android.gms.location.LocationListener listener) {
        super(apiClient);
        this.t = listener;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((zzaz) client).zzF(com.google.android.gms.common.api.internal.ListenerHolders.createListenerKey(this.t, com.google.android.gms.location.LocationListener.class.getSimpleName()), new zzy(this));
    }
}
