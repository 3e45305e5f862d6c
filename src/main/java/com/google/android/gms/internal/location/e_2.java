package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Status;

/**
 * Base for geofencing calls whose result is just a Status.
 */
public abstract class e_2 extends xg.d1_2 {
    public e_2(com.google.android.gms.common.api.c_2 apiClient) {
        super(apiClient);
    }

    @Override
    public final com.google.android.gms.common.api.Result k(Status status) {
        // A failure result is the failing Status itself.
        return status;
    }
}
