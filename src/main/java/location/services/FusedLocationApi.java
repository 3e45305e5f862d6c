package location.services;

import android.Manifest;
import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import androidx.annotation.RequiresPermission;
import com.google.android.gms.common.api.PendingResult;

/** The main entry point for interacting with the fused location provider. */
@Deprecated
public interface FusedLocationApi {

    /** The extra key used to flag mock locations. */
    @NonNull
    String MOCK_LOCATION_EXTRA = "mockLocation";

    /**
     * Requests location updates via a callback {@link PendingIntent}.
     *
     * @param client The GoogleApiClient to use.
     * @param request The LocationRequest object that contains the quality of service parameters to use for the requested location.
     * @param callbackIntent A PendingIntent used to specify the service to deliver location updates to.
     */
    @NonNull
    @RequiresPermission(anyOf = { Manifest.permission.ACCESS_COARSE_LOCATION,
                               Manifest.permission.ACCESS_FINE_LOCATION })
    PendingResult<Status> requestLocationUpdates(@NonNull GoogleApiClient client, @NonNull LocationRequest request, @NonNull PendingIntent callbackIntent);

    /**
     * Removes location updates for the specified {@link PendingIntent}.
     *
     * @param client The GoogleApiClient to use.
     * @param callbackIntent A PendingIntent used to cancel an active location request.
     */
    @NonNull
    PendingResult<Status> removeLocationUpdates(@NonNull GoogleApiClient client, @NonNull PendingIntent callbackIntent);

    /**
     * Sets whether mock locations are enabled.
     *
     * @param client The GoogleApiClient to use.
     * @param isMockMode Whether mock locations are enabled.
     */
    @NonNull
    @RequiresPermission(anyOf = { Manifest.permission.ACCESS_COARSE_LOCATION,
                               Manifest.permission.ACCESS_FINE_LOCATION })
    PendingResult<Status> setMockMode(@NonNull GoogleApiClient client, boolean isMockMode);

    /**
     * Sets the current mock location.
     *
     * @param client The GoogleApiClient to use.
     * @param location A data object representing a user location.
     */
    @NonNull
    @RequiresPermission(anyOf = { Manifest.permission.ACCESS_COARSE_LOCATION,
                               Manifest.permission.ACCESS_FINE_LOCATION })
    PendingResult<Status> setMockLocation(@NonNull GoogleApiClient client, @NonNull Location location);

    /**
     * Removes location updates for the specified {@link LocationCallback}.
     *
     * @param client The GoogleApiClient to use.
     * @param callback A {@link LocationCallback} object to use.
     */
    @NonNull
    PendingResult<Status> removeLocationUpdates(@NonNull GoogleApiClient client, @NonNull LocationCallback callback);

    /**
     * Forces delivery of any location updates that are pending.
     *
     * @param client The GoogleApiClient to use.
     */
    @NonNull
    PendingResult<Status> flushLocations(@NonNull GoogleApiClient client);

    /**
     * Requests location updates, which are delivered to a {@link LocationListener}.
     *
     * @param client The GoogleApiClient to use.
     * @param request A {@link LocationRequest} object.
     * @param listener A {@link LocationListener} object to use.
     */
    @NonNull
    @RequiresPermission(anyOf = { Manifest.permission.ACCESS_COARSE_LOCATION,
                               Manifest.permission.ACCESS_FINE_LOCATION })
    PendingResult<Status> requestLocationUpdates(@NonNull GoogleApiClient client,
                                                 @NonNull LocationRequest request,
                                                 @NonNull LocationListener listener);

    /**
     * Requests location updates, which are delivered to a {@link LocationCallback}.
     *
     * @param client The GoogleApiClient to use.
     * @param request A {@link LocationRequest} object.
     * @param callback A {@link LocationCallback} object to use
     * @param looper The {@link android.os.Looper} object to use.
     */
    @NonNull
    @RequiresPermission(anyOf = { Manifest.permission.ACCESS_COARSE_LOCATION,
                               Manifest.permission.ACCESS_FINE_LOCATION })
    PendingResult<Status> requestLocationUpdates(@NonNull GoogleApiClient client,
                                             @NonNull LocationRequest request,
                                             @NonNull LocationCallback callback,
                                             @NonNull Looper looper);

    /**
     * Requests location updates, which are delivered to a {@link LocationListener}.
     *
     * @param client The GoogleApiClient to use.
     * @param request A {@link LocationRequest} object.
     * @param listener A {@link LocationListener} object to use.
     * @param looper The {@link android.os.Looper} object to use.
     */
    @NonNull
    @RequiresPermission(anyOf = { Manifest.permission.ACCESS_COARSE_LOCATION,
                               Manifest.permission.ACCESS_FINE_LOCATION })
    PendingResult<Status> requestLocationUpdates(@NonNull GoogleApiClient client,
                                             @NonNull LocationRequest request,
                                             @NonNull LocationListener listener,
                                             @NonNull Looper looper);

    /**
     * Gets the most recent location currently available.
     *
     * @param client The GoogleApiClient to use.
     */
    @NonNull
    @RequiresPermission(anyOf = { Manifest.permission.ACCESS_COARSE_LOCATION,
                               Manifest.permission.ACCESS_FINE_LOCATION })
    Location getLastLocation(@NonNull GoogleApiClient client);

    /**
     * Removes location updates for the specified {@link LocationListener}.
     *
     * @param client The GoogleApiClient to use.
     * @param listener A {@link LocationListener} object to use.
     */
    @NonNull
    PendingResult<Status> removeLocationUpdates(@NonNull GoogleApiClient client, @NonNull LocationListener listener);
    /**
     * Provides access to information about the current location availability.
     *
     * @param client The GoogleApiClient to use.
     */
    @NonNull
    @RequiresPermission(anyOf = { Manifest.permission.ACCESS_COARSE_LOCATION,
                               Manifest.permission.ACCESS_FINE_LOCATION })
    LocationAvailability getLocationAvailability(@NonNull GoogleApiClient client);

    /**
     * Action string kept only for legacy callers.
     */
    @NonNull
    @Deprecated
    String LOCATION_ACTION = "com.google.android.location.LOCATION";
}
