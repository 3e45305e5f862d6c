/*
 * Counts the app's activities that are started but not yet stopped, in a static counter, so
 * isForeground can tell whether any of them is visible. Each resume also triggers device
 * reporting. The first resume seen by an instance schedules a device info report once. Every
 * resume asks the report manager to try a region report. It receives these calls only once it is
 * registered as the application's activity lifecycle callbacks.
 */
package app.device2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.device.DeviceReportManager;

import androidx.annotation.Nullable;

/**
 * Activity 生命周期
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ActivityTracker.class.getSimpleName();
    /**
     * Static, so it is shared by every instance and by the static isForeground, while initialized
     * below belongs to each instance.
     */
    public static int activeCount = 0;

    /**
     * Guards the one-time scheduling in onActivityResumed and is set only after that call returns.
     */
    public boolean initialized;

    /**
     * For example, A starts (1), B starts (2), then A stops (1), and the app still counts as
     * foreground.
     */
    public static boolean isForeground() {
        return activeCount > 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        //首次 resume 时只执行一次
        if (!initialized) {

            DeviceLoginManager.getInstance().scheduleReportDeviceInfo();

            initialized = true;
        }

        // Runs on every resume, not just the first, so a region report is attempted each time an
        // activity comes back.
        DeviceReportManager.getInstance().tryReportRegion();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // When one activity replaces another, the new one starts before the old one stops, so the
        // count goes 1 → 2 → 1 rather than dropping to 0 between them.
        ++activeCount;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Keeps the count from going below zero when a stop arrives without a counted start, such
        // as for an activity started before this tracker was registered.
        if (activeCount <= 0) {
            activeCount = 0;
        } else {
            --activeCount;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
