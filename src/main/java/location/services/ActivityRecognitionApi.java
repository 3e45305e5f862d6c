package location.services;

import android.app.PendingIntent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import androidx.annotation.RequiresPermission;
import com.google.android.gms.common.api.PendingResult;

/** The main entry point for interacting with activity recognition. */
@Deprecated
public interface ActivityRecognitionApi {

    /**
     * Request regular activity updates from the Activity Recognition service.
     *
     * @param client The GoogleApiClient to use.
     * @param detectionIntervalMillis The desired time between activity detections.
     * @param callbackIntent A PendingIntent to be sent for each activity detection.
     * @return A PendingResult for the request that was submitted.
     */
    @NonNull
    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    PendingResult<Status> requestActivityUpdates(@NonNull GoogleApiClient client, long detectionIntervalMillis, @NonNull PendingIntent callbackIntent);

    /**
     * Remove activity updates for the PendingIntent specified by the given callback intent.
     *
     * @param client The GoogleApiClient to use.
     * @param callbackIntent A PendingIntent that was previously passed in to
     *                       requestActivityUpdates
     * @return A PendingResult for the request that was submitted.
     */
    @NonNull
    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    PendingResult<Status> removeActivityUpdates(@NonNull GoogleApiClient client, @NonNull PendingIntent callbackIntent);

}
