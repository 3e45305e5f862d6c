/*
 * Keeps process-wide static state about which page is on screen and whether any activity is
 * started, fed by the application lifecycle callbacks. Each resume records the page name and time,
 * and each pause uploads a page-enter event with the previous page, the current page and the stay
 * time. The start/stop pair counts started activities: the first start measures how long the app
 * sat in background, and the last stop uploads a background-switch event and flushes. Other
 * classes read getCurrentPage and isForeground to tag events and to pick save and report
 * intervals.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import com.kaka.analysis.mobile.ub.model.AnalysisData;

import common.Logger;
import kaka.analysis.AnalysisCore;

/**
 * 追踪ActivityLifecycleCallbacks
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Page name set when the last started activity stops, so events filled while in background
     * carry it.
     */
    private final static String BACKGROUND_PAGE_NAME = "Background";
    /**
     * Page name before any activity has resumed; EventProducer compares against the same literal
     * to hold back reports in debug mode.
     */
    private final static String APPLICATION_PAGE_NAME = "Application";

    //==========追踪Activity生命周期==========
    private volatile static String lastPage;
    private volatile static String currentPage;
    /**
     * Wall-clock ms of the last resume; while it is zero, a pause reports a stay time of 0.
     */
    private volatile static long resumeTime;

    //==========追踪前后台==========
    private volatile static long backgroundStartTime;
    /**
     * Time the app last went to background; it stays zero until the first full stop, so the first
     * start reports a background duration of 0.
     */
    private volatile static long backgroundStopTime;
    private volatile static long lastBackgroundDuration;
    /**
     * Started minus stopped activities, clamped at zero; any nonzero value counts as foreground.
     */
    private static int activityCount = 0;

    private final static String TAG = ActivityTracker.class.getSimpleName();

    /**
     * The fields are static, so each construction resets the shared current page to Application.
     */
    public ActivityTracker() {
        currentPage = APPLICATION_PAGE_NAME;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static boolean isForeground() {
        return activityCount != 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only the step up from zero started activities counts as a return to foreground; e.g.
        // stopped at 10000 and started at 25000 gives lastBackgroundDuration 15000.
        if (activityCount == 0) {
            backgroundStartTime = System.currentTimeMillis();
            lastBackgroundDuration = 0;
            // A negative difference, from a clock moved backwards, leaves the duration at 0.
            if (backgroundStopTime != 0 && (backgroundStartTime - backgroundStopTime) >= 0) {
                lastBackgroundDuration = (backgroundStartTime - backgroundStopTime);
            }
        }
        activityCount++;
        Logger.log(TAG, "KakaEventHelper KakaLifeCycle onActivityStarted =" + activityCount);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.log(TAG, "KakaEventHelper KakaLifeCycle onActivityResumed=" + activityCount + ",name=" + activity
                .getClass().getSimpleName());
        lastPage = currentPage;
        // Every occurrence of Activity is removed from the simple class name, e.g. LoginActivity
        // becomes Login and MainActivityHost becomes MainHost.
        currentPage = activity.getClass().getSimpleName().replace("Activity", "");
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Logger.log(TAG, "KakaEventHelper KakaLifeCycle onActivityPaused=" + activityCount);
        long stayTime = 0;
        // Stay time is now minus resumeTime, e.g. resumed at 1000 and paused at 4500 gives 3500; a
        // clock moved backwards gives 0.
        if (resumeTime != 0 && (System.currentTimeMillis() - resumeTime) >= 0) {
            stayTime = System.currentTimeMillis() - resumeTime;
        }

        AnalysisData data = EventHelper.genEnterActivityEvent(lastPage, currentPage, stayTime);
        AnalysisCore.getInstance().uploadData(data);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clamping keeps an unmatched stop from driving the count negative.
        if (activityCount <= 0) {
            activityCount = 0;
        } else {
            activityCount--;
        }
        Logger.log(TAG, "KakaEventHelper KakaLifeCycle onActivityStopped=" + activityCount);
        if (activityCount == 0) {
            //前台停留时间
            long foreStayTime = System.currentTimeMillis() - backgroundStartTime;
            backgroundStopTime = System.currentTimeMillis();
            // Set before the upload, so events filled afterwards report the Background page.
            currentPage = BACKGROUND_PAGE_NAME;

            AnalysisData data = EventHelper.genSwitchBackgroundEvent(foreStayTime, lastBackgroundDuration);
            AnalysisCore.getInstance().uploadData(data);

            //切后台时, 保存一次数据
            AnalysisCore.getInstance().flush();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) { }
}
