/*
 * Declares the older result-based geofencing contract, in which each call takes a GoogleApiClient
 * and returns a PendingResult carrying a Status rather than a Task. Geofences can be added either
 * as a plain list of Geofence or as a GeofencingRequest. They can be removed either by the
 * PendingIntent or by a list of strings.
 */
package location.services;

import android.Manifest;
import android.app.PendingIntent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.GeofencingRequest;

import java.util.List;

import com.google.android.gms.location.Geofence;

@Deprecated
public interface GeofencingApi {
    @Deprecated
    @androidx.annotation.RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    @NonNull
    com.google.android.gms.common.api.PendingResult<Status> addGeofences(@NonNull final com.google.android.gms.common.api.GoogleApiClient client, @NonNull final List<Geofence> geofences,
                                         @NonNull final PendingIntent pendingIntent);

    /**
     * Both add overloads require ACCESS_FINE_LOCATION, but only the list form is itself marked
     * deprecated; this request form is not.
     */
    @androidx.annotation.RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    @NonNull
    com.google.android.gms.common.api.PendingResult<Status> addGeofences(@NonNull final com.google.android.gms.common.api.GoogleApiClient client, @NonNull final GeofencingRequest geofencingRequest,
                                         @NonNull final PendingIntent pendingIntent);

    @NonNull
    com.google.android.gms.common.api.PendingResult<Status> removeGeofences(@NonNull final com.google.android.gms.common.api.GoogleApiClient client, @NonNull final PendingIntent pendingIntent);

    @NonNull
    com.google.android.gms.common.api.PendingResult<Status> removeGeofences(@NonNull final com.google.android.gms.common.api.GoogleApiClient client, @NonNull final List<String> list);
}
