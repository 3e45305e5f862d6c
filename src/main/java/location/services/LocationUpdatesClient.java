/*
 * Task-based client for location requests: last known location, current location, availability,
 * updates delivered to a PendingIntent or to a k_2 callback on a Looper, their removal, flushing,
 * and mock locations. Most methods wrap a remote-call object in a TaskApiCall, pass a fixed number
 * to f and submit the result through the inherited u or o. Callback registrations go through
 * requestUpdatesInternal, which pairs a listener holder keyed by k_2's simple class name with an
 * e0_2 operation. removeLocationListener uses that same key, and getCurrentLocation reuses the
 * same registration path.
 */
package location.services;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.location.z_2;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

import location.services.a0_2;
import location.services.b0_2;
import location.services.c0_2;
import location.services.d0_2;
import location.services.e0_2;
import location.services.k2_2;
import location.services.k_2;
import location.services.m2_2;
import location.services.m_2;
import location.services.u_2;
import location.services.w_2;
import location.services.x_2;

public class LocationUpdatesClient extends com.google.android.gms.common.api.b_2<com.google.android.gms.common.api.a_2.d_2.d_3> {

    @NonNull
    public static final String VERTICAL_ACCURACY_KEY = "verticalAccuracy";

    @NonNull
    public static final String MOCK_LOCATION_KEY = "mockLocation";

    @androidx.annotation.VisibleForTesting(otherwise = 3)
    public LocationUpdatesClient(@NonNull final Context context) {
        // Unlike GeofencingClient, these constructors give the superclass a new
        // ApiExceptionMapper.
        super(context, m_2.a, com.google.android.gms.common.api.a_2.d_2.v, new com.google.android.gms.common.api.internal.ApiExceptionMapper());
    }

    @androidx.annotation.VisibleForTesting(otherwise = 3)
    public LocationUpdatesClient(@NonNull final Activity activity) {
        super(activity, m_2.a, com.google.android.gms.common.api.a_2.d_2.v, new com.google.android.gms.common.api.internal.ApiExceptionMapper());
    }

    @NonNull
    public com.google.android.gms.tasks.Task<Void> flushLocations() {
        // The shared StatusCallbackOperation.INSTANCE calls zzK on the service with a
        // PendingIntentCallback for the task, so this Void task completes from the status the
        // service returns.
        return u(com.google.android.gms.common.api.internal.TaskApiCall.a()
                .c(StatusCallbackOperation.INSTANCE)
                .f(2422)
                .a());
    }

    @NonNull
    @androidx.annotation.RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public com.google.android.gms.tasks.Task<Location> getCurrentLocation(int priority, @NonNull final com.google.android.gms.tasks.CancellationToken cancellationToken) {
        // A fresh request is built on every call, so nothing set here reaches other requests; only
        // the priority comes from the caller, and every other value is fixed.
        LocationRequest requestLocation = LocationRequest.x2();
        requestLocation.N2(priority);
        requestLocation.K2(0L);
        requestLocation.J2(0L);
        requestLocation.H2(30000L);

        // The lambda below captures this wrapper and hands it to requestUpdatesInternal, which
        // applies z2 with y() to it before each submission.
        zzba request = zzba.x2(null, requestLocation);
        request.A2(true);
        request.y2(10000L);

        // When run, the lambda creates a d0_2 around the task source and registers it through
        // requestUpdatesInternal on the main looper, with an m2_2 on the same task source as the
        // ListenerRemover. The registration Task is then given to p with a u_2 on that task source
        // too.
        com.google.android.gms.common.api.internal.RemoteCall<z_2, com.google.android.gms.tasks.TaskCompletionSource> method = (service, taskSource) -> { final k_2 singleLocationCallback = new d0_2(LocationUpdatesClient.this, taskSource);
            // The lambda handed to the token's b removes this same d0_2 through
            // removeLocationListener. A null token skips both this hook and the wrapping further
            // down.
            if (cancellationToken != null) { cancellationToken.b(() -> removeLocationListener(singleLocationCallback)); }
            LocationUpdatesClient.this.requestUpdatesInternal(request, singleLocationCallback, Looper.getMainLooper(),
                    new m2_2(taskSource), 2437).p(new u_2(taskSource));
        };

        // CURRENT_LOCATION_FEATURE is passed to e here, and the call is submitted through o rather
        // than u.
        com.google.android.gms.tasks.Task<Location> source = o(com.google.android.gms.common.api.internal.TaskApiCall.a()
                .c(method)
                .e(SleepSegmentMapper.CURRENT_LOCATION_FEATURE)
                .f(2415).a());

        // With a token, the caller receives the Task of a TaskCompletionSource built on that
        // token, fed from the inner Task through w_2, so cancelling the token can settle what the
        // caller sees. Without a token, the inner Task is returned as is.
        if (cancellationToken != null) { com.google.android.gms.tasks.TaskCompletionSource<Location> taskSource = new com.google.android.gms.tasks.TaskCompletionSource<>(cancellationToken);
            source.p(new w_2(taskSource)); source = taskSource.a(); }

        return source;
    }

    @NonNull
    @androidx.annotation.RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public com.google.android.gms.tasks.Task<Location> getLastLocation() {
        // O0 is called with y() in the same step, and whatever it returns becomes the task's
        // result through c.
        return o(com.google.android.gms.common.api.internal.TaskApiCall.a()
                .c((service, taskSource) -> taskSource.c(service.O0(y())))
                .f(2414).a());
    }

    @NonNull
    @androidx.annotation.RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public com.google.android.gms.tasks.Task<LocationAvailability> getLocationAvailability() {
        return o(com.google.android.gms.common.api.internal.TaskApiCall.a()
                .c(x_2.a)
                .f(2416)
                .a());
    }

    @NonNull
    public com.google.android.gms.tasks.Task<Void> removeLocationUpdates(@NonNull final PendingIntent pendingIntent) {
        return u(com.google.android.gms.common.api.internal.TaskApiCall.a()
                .c(new a0_2(pendingIntent))
                .f(2418).a());
    }

    @NonNull
    public com.google.android.gms.tasks.Task<Void> removeLocationListener(@NonNull k_2 callback) {
        // The callback and k_2's simple class name go to g_2.c, the same pair given to g_2.a
        // during registration in requestUpdatesInternal. The Task from r is then passed through
        // xf.r_2.c.
        return xf.r_2.c(r(com.google.android.gms.common.api.internal.g_2.c(callback, k_2.class.getSimpleName())));
    }

    @NonNull
    @androidx.annotation.RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public com.google.android.gms.tasks.Task<Void> requestLocationUpdates(@NonNull LocationRequest request, @NonNull PendingIntent pendingIntent) {
        // The wrapper is made once per call, but z2 with y() is applied inside the remote call, so
        // it happens on each run of that call.
        final zzba wrappedRequest = zzba.x2(null, request);
        return u(com.google.android.gms.common.api.internal.TaskApiCall.a()
                .c((service, taskSource) -> { final PendingIntentCallback pendingIntentCallback = new PendingIntentCallback(taskSource);
                    wrappedRequest.z2(LocationUpdatesClient.this.y());
                    service.w0(wrappedRequest, pendingIntent, pendingIntentCallback); })
                .f(2417).a());
    }

    @NonNull
    @androidx.annotation.RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public com.google.android.gms.tasks.Task<Void> requestLocationUpdatesWithLooper(@NonNull LocationRequest request, @NonNull k_2 callback, @NonNull Looper looper) {
        // A null ListenerRemover reaches k2_2 here, unlike getCurrentLocation, which supplies an
        // m2_2.
        return this.requestUpdatesInternal(zzba.x2(null, request), callback, looper, null, 2436);
    }

    @NonNull
    @androidx.annotation.RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public com.google.android.gms.tasks.Task<Void> setMockLocation(@NonNull final Location location) {
        return u(com.google.android.gms.common.api.internal.TaskApiCall.a().c(new c0_2(location))
                .f(2421).a());
    }

    @NonNull
    @androidx.annotation.RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public com.google.android.gms.tasks.Task<Void> setMockMode(boolean enabled) {
        return u(com.google.android.gms.common.api.internal.TaskApiCall.a().c(new b0_2(enabled))
                .f(2420).a());
    }

    public final com.google.android.gms.tasks.Task<Void> requestUpdatesInternal(zzba wrappedRequest,
                                                     k_2 locationCallback,
                                                     Looper looper, ListenerRemover listenerRemover,
                                                     int featureId) {

        // The holder binds the callback to what h0_2.a returns for the looper and uses k_2's
        // simple class name as its key, the same name removeLocationListener passes to g_2.c.
        final com.google.android.gms.common.api.internal.f_2 listenerHolder =
                com.google.android.gms.common.api.internal.g_2.a(locationCallback,
                        com.google.android.gms.internal.location.h0_2.a(looper), k_2.class.getSimpleName());

        // The same operation object is captured by k2_2 below and attached to the registration
        // built at the end.
        final LocationOperation operation = new e0_2(LocationUpdatesClient.this, listenerHolder);

        // When run, the ListenerRemovalCallback completes the task from the service status, and
        // its zzc hook calls onRemovalComplete on the k2_2.
        final com.google.android.gms.common.api.internal.RemoteCall<z_2, com.google.android.gms.tasks.TaskCompletionSource> method = (service, responseListener) -> {
            ListenerRemovalCallback callback = new ListenerRemovalCallback(responseListener,
                    new k2_2(LocationUpdatesClient.this, operation, locationCallback, listenerRemover));
            // z2 with y() is applied just before u0 each time this call runs, so the request sent
            // always carries that value.
            wrappedRequest.z2(y());
            service.u0(wrappedRequest, listenerHolder, callback);
        };
        // Registration uses the i_2.a builder with both the operation and the holder instead of
        // TaskApiCall, and is submitted through q.
        return q(com.google.android.gms.common.api.internal.i_2.a().c(method).g(operation).h(listenerHolder).f(featureId).a());
    }
}
