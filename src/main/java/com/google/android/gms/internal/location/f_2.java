/*
 * Implements the geofencing API by turning each request into an e_2 subclass and running it
 * through GoogleApiClient.execute. Adding geofences builds a c_2, and both removal forms go
 * through e, which builds a d_2.
 */
package com.google.android.gms.internal.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.zzbq;

import java.util.List;

public final class f_2 implements com.google.android.gms.location.GeofencingApi {
    @Override
    @Deprecated
    public final com.google.android.gms.common.api.PendingResult<Status> addGeofences(com.google.android.gms.common.api.GoogleApiClient apiClient, List<com.google.android.gms.location.Geofence> geofences, PendingIntent pendingIntent) {
        // The list overload wraps the given geofences in a GeofencingRequest, so it follows the
        // same path as the overload that takes a request.
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.addGeofences(geofences);
        builder.setInitialTrigger(5);
        return apiClient.execute(new c_2(this, apiClient, builder.build(), pendingIntent));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> removeGeofences(com.google.android.gms.common.api.GoogleApiClient apiClient, PendingIntent pendingIntent) {
        // Removal by PendingIntent and removal by id list differ only in how the zzbq is created.
        return e(apiClient, zzbq.zzb(pendingIntent));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> addGeofences(com.google.android.gms.common.api.GoogleApiClient apiClient, GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        return apiClient.execute(new c_2(this, apiClient, geofencingRequest, pendingIntent));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> removeGeofences(com.google.android.gms.common.api.GoogleApiClient apiClient, List<String> ids) {
        return e(apiClient, zzbq.zza(ids));
    }

    /**
     * Shared removal path that wraps the zzbq in a d_2 and executes it on the client.
     */
    public final com.google.android.gms.common.api.PendingResult<Status> e(com.google.android.gms.common.api.GoogleApiClient apiClient, zzbq removal) {
        return apiClient.execute(new d_2(this, apiClient, removal));
    }
}
