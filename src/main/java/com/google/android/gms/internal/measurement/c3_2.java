/*
 * Task that forwards an activity pause to the object returned by h3_2.B for the owner's service,
 * wrapping the activity for the call.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class c3_2 extends v2_2 {
    public final g3_2 q2;
    public final Activity p2;

    public c3_2(g3_2 owner, Activity activity) {
        super(owner.t, true);
        this.q2 = owner;
        this.p2 = activity;
    }

    @Override
    public final void a() throws RemoteException {
        // m2 is inherited from v2_2 and is passed through unchanged.
        Preconditions.checkNotNull(h3_2.B(q2.t)).onActivityPaused(ObjectWrapper.wrap(p2), m2);
    }
}
