/*
 * Implements the settings API. It wraps each check in an f0_2 with a null tag and submits it with
 * enqueue, whereas f_2 submits its geofencing calls with execute.
 */
package com.google.android.gms.internal.location;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

public final class g0_2 implements com.google.android.gms.location.SettingsApi {
    @Override
    public final com.google.android.gms.common.api.PendingResult<LocationSettingsResult> checkLocationSettings(com.google.android.gms.common.api.GoogleApiClient apiClient, LocationSettingsRequest settingsRequest) {
        return apiClient.enqueue(new f0_2(this, apiClient, settingsRequest, null));
    }
}
