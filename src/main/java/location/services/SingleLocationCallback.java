/*
 * Callback that completes a task with the first location result it receives, then unregisters
 * itself.
 */
package location.services;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SingleLocationCallback extends LocationCallback {

    public final TaskCompletionSource<Location> taskCompletionSource;
    public final LocationUpdatesClient client;

    public SingleLocationCallback(LocationUpdatesClient client, TaskCompletionSource<Location> taskCompletionSource)  {
        this.client = client;
        this.taskCompletionSource = taskCompletionSource;
    }

    /**
     * Availability changes are ignored; only a result completes the task.
     */
    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {}

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // trySetResult is used because results arriving before removal takes effect would make
        // setResult throw.
        this.taskCompletionSource.trySetResult(locationResult.z2());
        // Removing itself after completing stops further deliveries to this one-shot callback.
        this.client.removeLocationUpdates(this);
    }

}
