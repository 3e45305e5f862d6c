/*
 * Task-based client for adding and removing geofences. Each method builds a TaskApiCall around one
 * of the k0_2, l0_2 or m0_2 objects, passes a fixed number to f, and hands the built call to the
 * inherited u, returning its Task. Both removal overloads pass the same number, 2425, and differ
 * only in whether a PendingIntent or a list of strings is captured.
 */
package location.services;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.location.GeofencingRequest;

import java.util.List;

import location.services.k0_2;
import location.services.l0_2;
import location.services.m0_2;
import location.services.m_2;

public class GeofencingClient extends com.google.android.gms.common.api.b_2<com.google.android.gms.common.api.a_2.d_2.d_3> {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Both constructors pass the same m_2.a, a_2.d_2.v and b_2.a_2.c to the superclass and differ
     * only in whether a Context or an Activity is supplied.
     */
    public GeofencingClient(@NonNull final Context context) {
        super(context, m_2.a, com.google.android.gms.common.api.a_2.d_2.v, com.google.android.gms.common.api.b_2.a_2.c);
    }

    public GeofencingClient(@NonNull final Activity activity) {
        super(activity, m_2.a, com.google.android.gms.common.api.a_2.d_2.v, com.google.android.gms.common.api.b_2.a_2.c);
    }

    @androidx.annotation.RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    @NonNull
    public com.google.android.gms.tasks.Task<Void> addGeofences(@NonNull GeofencingRequest request, @NonNull PendingIntent pendingIntent) {
        // k0_2 receives the object returned by z2 when it is given y(), not the caller's request
        // as passed in.
        GeofencingRequest taggedRequest = request.z2(y());
        return u(com.google.android.gms.common.api.internal.TaskApiCall.a().c(new k0_2(taggedRequest, pendingIntent))
                .f(2424).a());
    }

    @NonNull
    public com.google.android.gms.tasks.Task<Void> removeGeofences(@NonNull PendingIntent pendingIntent) {
        return u(com.google.android.gms.common.api.internal.TaskApiCall.a().c(new l0_2(pendingIntent))
                .f(2425).a());
    }

    @NonNull
    public com.google.android.gms.tasks.Task<Void> removeGeofences(@NonNull List<String> list) {
        return u(com.google.android.gms.common.api.internal.TaskApiCall.a().c(new m0_2(list))
                .f(2425).a());
    }

}
