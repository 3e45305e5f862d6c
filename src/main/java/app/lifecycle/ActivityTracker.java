/*
 * Tracks the app's activities through lifecycle callbacks once registerCallbacks or init has run
 * on the shared instance. Created activities are kept as weak references in creation order and
 * dropped when they finish or are destroyed, so getTopActivity and finishAll can reach live
 * activities without keeping them alive. A started-minus-stopped count and the isBackground flag
 * turn stop and resume callbacks into single background and foreground events. Those events are
 * delivered synchronously to each registered ForegroundListener.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ActivityTracker.class.getName();

    /**
     * The JVM creates the instance once, thread-safely, on first access to this holder, which
     * normally happens through getInstance.
     */
    public static class InstanceHolder {
        public static final ActivityTracker instance = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Copy-on-write lists let listeners or entries be removed while another loop is iterating,
     * because each loop walks a snapshot.
     */
    public List<ForegroundListener> mStatusListeners = new CopyOnWriteArrayList<>();
    public List<WeakReference<Activity>> mActivities = new CopyOnWriteArrayList<>();
    /**
     * Started minus stopped activities; a rotation stops the old instance before starting the new
     * one, so onActivityStopped sends no background event while configurations are changing.
     */
    public int mForegroundCount = 0;
    /**
     * Starts false, so the resume at launch sends no foreground event; only a resume that follows
     * a background event sends one.
     */
    public boolean isBackground;
    public boolean isDebug = false;

    public void addForegroundListener(ForegroundListener listener) {
        mStatusListeners.add(listener);
    }

    public List<WeakReference<Activity>> getActivities() {
        return new ArrayList<>(mActivities);
    }

    /**
     * Top means the most recently created of the tracked entries, not necessarily the resumed one;
     * the result is null when no entry is left.
     */
    public WeakReference<Activity> getTopActivity() {
        clearReleasedActivities();
        int size = mActivities.size();
        return size > 0 ? mActivities.get(size - 1) : null;
    }

    public void registerCallbacks(Application app) {
        // Unregistering first stops repeated calls from registering twice, which would count every
        // start and stop twice.
        app.unregisterActivityLifecycleCallbacks(this);
        app.registerActivityLifecycleCallbacks(this);
    }

    public void init(Application app, boolean isDebug) {
        registerCallbacks(app);
        this.isDebug = isDebug;
    }

    public void finishAll() {
        for (WeakReference<Activity> ref : getActivities()) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public final void notifyForegroundChanged(Activity activity, boolean isForeground) {
        log("postStatus: " + activity + " isForeground: " + isForeground + " mStatusListeners: " + mStatusListeners.size());
        if (mStatusListeners.isEmpty()) {
            return;
        }
        for (ForegroundListener listener : mStatusListeners) {
            listener.onForegroundChanged(activity, isForeground);
        }
    }

    public final void removeActivity(Activity activity) {
        // Scans newest first and removes only the first entry that holds this exact instance, so
        // the second call, made by pause and then destroy, finds nothing.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity act = mActivities.get(i).get();
            if (act == activity) {
                mActivities.remove(i);
                break;
            }
        }
    }

    public final void clearReleasedActivities() {
        // Collects the entries first and removes them afterwards, because a copy-on-write iterator
        // cannot remove.
        List<WeakReference<Activity>> needRemove = new ArrayList<>();
        for (WeakReference<Activity> ref : mActivities) {
            if (ref.get() == null) {
                needRemove.add(ref);
            }
        }
        mActivities.removeAll(needRemove);
    }

    public void removeForegroundListener(ForegroundListener listener) {
        mStatusListeners.remove(listener);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        log("onActivityCreated: " + activity + " savedInstanceState: " + savedInstanceState);
        mActivities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        mForegroundCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        log("onActivityResumed: " + activity + " isBackground: " + isBackground);
        if (isBackground) {
            isBackground = false;
            notifyForegroundChanged(activity, true);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        log("onActivityPaused: " + activity + " isFinishing: " + activity.isFinishing());
        if (activity.isFinishing()) {
            removeActivity(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        log("onActivityStopped: " + activity + " isBackground: " + isBackground + " mForegroundCount: " + mForegroundCount);
        // Because the test is <=, the event also fires once the count has gone negative, as when
        // an activity started before registration stops; the isBackground test keeps later stops
        // from repeating the event.
        mForegroundCount--;
        if (!isBackground && mForegroundCount <= 0 && !activity.isChangingConfigurations()) {
            isBackground = true;
            notifyForegroundChanged(activity, false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        log("onActivitySaveInstanceState: " + activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        log("onActivityDestroyed: " + activity);
        removeActivity(activity);
    }

    /**
     * The body is empty, so messages built at the call sites are dropped.
     */
    public final void log(String msg) {}

}
