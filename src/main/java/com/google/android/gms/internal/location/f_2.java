package com.google.android.gms.internal.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.zzbq;

import java.util.List;

/**
 * Geofencing entry points; every method queues a call through the client's m method.
 */
public final class f_2 implements xg.h_2 {
    @Override
    @Deprecated
    public final com.google.android.gms.common.api.PendingResult<Status> a(com.google.android.gms.common.api.c_2 apiClient, List<xg.f_2> geofences, PendingIntent pendingIntent) {
        // Deprecated path that builds the request from a plain geofence list.
        GeofencingRequest.a_2 builder = new GeofencingRequest.a_2();
        builder.b(geofences);
        // Sets the builder's trigger value to 5 for every geofence list passed here.
        builder.d(5);
        return apiClient.m(new c_2(this, apiClient, builder.c(), pendingIntent));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> b(com.google.android.gms.common.api.c_2 apiClient, PendingIntent pendingIntent) {
        // Removal by PendingIntent and removal by ids both go through e.
        return e(apiClient, zzbq.y2(pendingIntent));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> c(com.google.android.gms.common.api.c_2 apiClient, GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        return apiClient.m(new c_2(this, apiClient, geofencingRequest, pendingIntent));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> d(com.google.android.gms.common.api.c_2 apiClient, List<String> ids) {
        return e(apiClient, zzbq.x2(ids));
    }

    /**
     * Shared removal path wrapping the zzbq in a d_2 call.
     */
    public final com.google.android.gms.common.api.PendingResult<Status> e(com.google.android.gms.common.api.c_2 apiClient, zzbq removal) {
        return apiClient.m(new d_2(this, apiClient, removal));
    }
}
