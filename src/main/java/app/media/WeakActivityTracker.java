package app.media;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A singleton utility class for tracking the state of Android activities
 * using weak references to prevent memory leaks.
 */
public class WeakActivityTracker {

    public static WeakActivityTracker instance;

    /**
     * Kept in add order, and the last entry counts as the top activity. Entries whose activity was
     * collected stay here until clearCollectedRefs runs.
     */
    public List<WeakReference<Activity>> activityRefs;
    /**
     * The lifecycle callback sets this to true on a non-finishing pause, and to false on resume or
     * when the paused activity is finishing.
     */
    public boolean topActivityPaused;

    /**
     * Creates a tracker with an empty reference list.
     */
    public WeakActivityTracker() {
        activityRefs = new ArrayList<>();
    }

    /**
     * Returns the singleton instance of {@code WeakActivityTracker}.
     *
     * @return the singleton instance
     */
    public static WeakActivityTracker getInstance() {
        if (null == instance) {
            instance = new WeakActivityTracker();
        }
        return instance;
    }

    /**
     * Adds an activity to the tracker using a weak reference.
     *
     * @param activity the activity to add
     */
    public void addActivity(Activity activity) {
        // Adding the same activity twice creates two entries, and each removeActivity call drops
        // only one of them.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);

        activityRefs.add(activityRef);
    }

    /**
     * Returns the list of tracked activity weak references.
     *
     * @return the list of {@code WeakReference<Activity>}
     */
    public List<WeakReference<Activity>> getActivityRefs() {
        return activityRefs;
    }

    /**
     * Returns a weak reference to the top (most recently added) activity.
     * Also clears any weak references that have already been garbage collected.
     *
     * @return a {@code WeakReference<Activity>} to the top activity, or {@code null}
     * if no activities are being tracked
     */
    public WeakReference<Activity> getTopActivityRef() {
        // Collected entries are purged first so the returned top refers to an activity that was
        // live at the time of the call. It can still be collected afterwards.
        clearCollectedRefs();

        WeakReference<Activity> topActivityRef = null;

        int size = activityRefs.size();
        if (size > 0) {
            topActivityRef = activityRefs.get(size - 1);
        }
        return topActivityRef;
    }

    /**
     * Checks whether an activity with the specified simple class name is
     * currently being tracked and still alive.
     *
     * @param activityName the simple class name to check (e.g., "MainActivity")
     * @return {@code true} if an activity with the given name is found and alive,
     * {@code false} otherwise
     */
    public boolean hasActivityNamed(String activityName) {
        boolean result = false;
        // Only the simple name is compared, so same-named classes in different packages both
        // match.
        for (WeakReference<Activity> activityRef : activityRefs) {
            if (null == activityRef) {
                continue;
            }
            Activity activity = activityRef.get();
            if (null != activity) {
                Class activityCls = activity.getClass();
                if (activityCls.getSimpleName().equals(activityName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns whether the top activity has been paused.
     *
     * @return {@code true} if the top activity is paused, {@code false} otherwise
     */
    public boolean isTopActivityPaused() {
        return topActivityPaused;
    }

    /**
     * Removes an activity from the tracker by comparing weak references.
     *
     * @param activity the activity to remove
     */
    public void removeActivity(Activity activity) {
        // Walks from the end, so the most recently added match is removed, and only that one. A
        // collected entry yields null, so a null argument removes the newest collected entry.
        for (int index = activityRefs.size() - 1; index >= 0; index--) {
            WeakReference<Activity> it = activityRefs.get(index);
            Activity item = it.get();

            if (item == activity) {
                activityRefs.remove(index);
                break;
            }
        }
    }

    /**
     * Sets the paused state of the top activity.
     *
     * @param paused {@code true} if the top activity is paused, {@code false} otherwise
     */
    public void setTopActivityPaused(boolean paused) {
        topActivityPaused = paused;
    }

    /**
     * Scans the activity reference list and removes any references whose
     * underlying {@link Activity} has been garbage collected.
     */
    public final void clearCollectedRefs() {
        // Entries are collected first and removed afterwards because removing inside the for-each
        // would throw ConcurrentModificationException.
        List<WeakReference<Activity>> prepareToDelete = new ArrayList<>();
        for (WeakReference<Activity> it : activityRefs) {
            Activity activity = it.get();

            if (null == activity) {
                prepareToDelete.add(it);
            }
        }
        // WeakReference compares by identity, so only these exact entries are removed.
        activityRefs.removeAll(prepareToDelete);
    }
}
