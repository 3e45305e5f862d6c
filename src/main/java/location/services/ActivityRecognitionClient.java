package location.services;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.SleepSegmentRequest;

import androidx.annotation.RequiresPermission;
import apiclient.RemoteRequest;
import com.google.android.gms.tasks.Task;

/** The main entry point for interacting with activity recognition. */
public class ActivityRecognitionClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    /**
     * Flag value meaning no options requested.
     */
    public static final int NO_FLAGS = 0;

    public ActivityRecognitionClient(@NonNull Context context) {
        super(context, ActivityRecognitionOptions.DEFAULT_OPTIONS, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public ActivityRecognitionClient(@NonNull Activity activity) {
        super(activity, ActivityRecognitionOptions.DEFAULT_OPTIONS, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * @param callbackIntent The PendingIntent the request refers to.
     * @return A {@link Task} for the request.
     */
    @NonNull
    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    public Task<Void> requestActivityUpdates(@NonNull PendingIntent callbackIntent) {
        // Each request carries its own feature id; reusing an id across methods would mix their
        // records.
        return u(RemoteRequest.builder()
                .setRemoteCall(new RequestActivityUpdatesOp(callbackIntent))
                .setFeatureId(2406)
                .build());
    }

    /**
     * Removes activity recognition updates for the specified PendingIntent.
     *
     * @param callbackIntent A previously used PendingIntent whose updates should be removed.
     * @return A {@link Task}.
     */
    @NonNull
    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    public Task<Void> removeActivityUpdates(@NonNull PendingIntent callbackIntent) {
        return u(RemoteRequest.builder()
                .setRemoteCall(new RemoveActivityUpdatesOp(callbackIntent))
                .setFeatureId(2402)
                .build());
    }

    /**
     * Flushes pending activity recognition results for the specified pending intent.
     *
     * @param intent, A previously used PendingIntent whose updates should be flushed.
     * @return A {@link Task}.
     */
    @NonNull
    public Task<Void> flushActivityUpdates(@NonNull PendingIntent intent) {
        return u(RemoteRequest.builder()
                .setRemoteCall(new FlushActivityUpdatesOp(intent))
                .setFeatureId(2411)
                .build());
    }

    /**
     * Requests activity updates at the given detection interval, delivered through callbackIntent.
     */
    @NonNull
    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    public Task<Void> requestActivityUpdates(long detectionIntervalMillis, @NonNull PendingIntent callbackIntent) {
        return u(RemoteRequest.builder()
                .setRemoteCall(new RequestActivityUpdatesIntervalOp(detectionIntervalMillis, callbackIntent))
                .setFeatureId(2401)
                .build());
    }

    /**
     * Requests activity transition updates, delivered by way of a {@link PendingIntent}.
     *
     * @param request An {@link ActivityTransitionRequest} containing a list of the desired transitions to
     *                detect.
     * @param callbackIntent A PendingIntent to be sent when a transition is triggered.
     * @return A {@link Task} for the request.
     */
    @NonNull
    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    public Task<Void> requestActivityTransitionUpdates(@NonNull ActivityTransitionRequest request,
                                                       @NonNull PendingIntent callbackIntent) {
        // The request is passed y() before it is sent, so the client's value travels with it.
        request.y2(y());
        return u(RemoteRequest.builder()
                .setRemoteCall(new RequestActivityTransitionOp(request, callbackIntent))
                .setFeatureId(2405)
                .build());
    }

    /**
     * Requests sleep segment updates, delivered by way of the given {@link PendingIntent}.
     *
     * @param callbackIntent The PendingIntent to be sent for each SleepSegmentRequest.
     * @param request The SleepSegmentRequest to be identified.
     * @return A {@link Task} indicating whether the request was successful, or not.
     */
    @NonNull
    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    public Task<Void> requestSleepSegmentUpdates(@NonNull PendingIntent callbackIntent, @NonNull SleepSegmentRequest request) {
        // Rejects a null intent with this message before any request is built.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(callbackIntent, "PendingIntent must be specified.");
        // Unlike the other methods this uses o() and declares SleepSegmentMapper.FEATURES.
        return o(RemoteRequest.builder()
                .setRemoteCall(new RequestSleepSegmentOp(this, callbackIntent, request))
                .setFeatures(SleepSegmentMapper.FEATURES)
                .setFeatureId(2410)
                .build());
    }

}
