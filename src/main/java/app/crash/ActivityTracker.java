/*
 * Records activity lifecycle events into one shared log of at most 20 entries, which crash
 * handling later appends to an uncaught exception's message. Only create, resume, pause and stop
 * events are written, and each entry is the activity's simple class name followed by an event tag.
 */
package app.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static so that ThrowableUtils and CrashSdk.recordLog read and write this same log; once it
     * holds 20 entries, each offer drops the oldest.
     */
    public static RecentLog activityLog = new RecentLog(20);


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null && activityLog != null) {
            activityLog.offer(activity.getClass().getSimpleName() + "-onCreate->");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null && activityLog != null) {
            activityLog.offer(activity.getClass().getSimpleName() + "-onResume->");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != null && activityLog != null) {
            activityLog.offer(activity.getClass().getSimpleName() + "-onPause->");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity != null && activityLog != null) {
            activityLog.offer(activity.getClass().getSimpleName() + "-onStop->");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
