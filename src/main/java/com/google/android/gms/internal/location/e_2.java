package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Status;

/**
 * Base for geofencing and fused-location calls whose result is just a Status.
 */
public abstract class e_2 extends com.google.android.gms.location.zzbi {
    public e_2(com.google.android.gms.common.api.GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        // A failure result is the failing Status itself.
        return status;
    }
}
