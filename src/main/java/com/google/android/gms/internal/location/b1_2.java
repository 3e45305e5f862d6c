/*
 * doExecute builds a listener key from the stored callback and the simple type name, then passes
 * the key to zzH together with a zzy that wraps this call.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

/**
 * Call that removes the given com.google.android.gms.location.LocationCallback listener from the client.
 */
public final class b1_2 extends e_2 {
    /**
     * The removal key comes from this object and the name "LocationCallback", which is the same
     * name h1_2 registers under.
     */
    public final com.google.android.gms.location.LocationCallback t;

    public b1_2(zzz api, com.google.android.gms.common.api.GoogleApiClient apiClient, com.google.android.gms.location.LocationCallback listener) {
        super(apiClient);
        this.t = listener;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((zzaz) client).zzH(com.google.android.gms.common.api.internal.ListenerHolders.createListenerKey(this.t, com.google.android.gms.location.LocationCallback.class.getSimpleName()), new zzy(this));
    }
}
