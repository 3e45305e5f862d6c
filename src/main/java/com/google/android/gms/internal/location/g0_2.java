package com.google.android.gms.internal.location;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Settings API that queues a settings check through the client's l method.
 */
public final class g0_2 implements xg.r_2 {
    @Override
    public final com.google.android.gms.common.api.PendingResult<LocationSettingsResult> a(com.google.android.gms.common.api.c_2 apiClient, LocationSettingsRequest settingsRequest) {
        // No tag is passed, so the call gets null.
        return apiClient.l(new f0_2(this, apiClient, settingsRequest, null));
    }
}
