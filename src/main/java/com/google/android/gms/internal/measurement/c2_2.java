/*
 * Runs one request against the h3_2 service: it fetches the cached app instance id into the
 * callback, or hands the callback null.
 */
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class c2_2 extends v2_2 {
    public final h3_2 q2;
    public final a1_2 p2;

    public c2_2(h3_2 service, a1_2 callback) {
        super(service, true);
        this.q2 = service;
        this.p2 = callback;
    }

    @Override
    public final void a() throws RemoteException {
        // checkNotNull throws NullPointerException when h3_2.B returns null, so the request is
        // never sent without a service.
        Preconditions.checkNotNull(h3_2.B(q2)).getCachedAppInstanceId(p2);
    }

    @Override
    public final void b() {
        p2.W0(null);
    }
}
