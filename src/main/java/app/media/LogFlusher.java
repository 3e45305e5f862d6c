package app.media;

import android.app.Activity;

import androidx.annotation.NonNull;

import annotation.FinishActivityByCode;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A singleton manager for tracking, manipulating, and querying
 * the navigation stack of Android {@link Activity} instances.
 * <p>Activities are pushed with {@code pushActivity(activity)} when created and
 * removed with {@code removeActivity(activity)} when destroyed.</p>
 */
public class LogFlusher {

    /**
     * Stack of currently alive Activities (order of opening).
     */
    public Stack<Activity> activities = new Stack<>();

    /**
     * Creates an empty activity stack.
     */
    public LogFlusher() {
    }

    /**
     * Returns the singleton instance of {@code LogFlusher}.
     *
     * @return the singleton instance
     */
    @Keep
    public static LogFlusher getInstance() {
        return Holder.getInstance();
    }

    /**
     * Internal static holder for thread-safe lazy singleton initialization.
     */
    public static class Holder {

        /**
         * Created when Holder is first initialized, which the JVM does once and thread-safely on
         * first access.
         */
        public static LogFlusher instance = new LogFlusher();

        public static LogFlusher getInstance() {
            return instance;
        }
    }

    /**
     * Finishes all Activities currently in the stack.
     */
    public synchronized void finishAll() {
        // Walks top-down so that removing by index does not shift entries not yet visited. Null
        // entries are skipped and stay in the stack.
        for (int index = activities.size() - 1; index >= 0; index--) {
            Activity it = activities.get(index);
            if (it != null) {
                if (!it.isFinishing()) {
                    it.finish();
                }
                activities.remove(index);
            }
        }
    }

    /**
     * Returns a snapshot of all tracked Activities in push order (oldest first).
     * The returned list is a new copy and safe for external modification.
     *
     * @return non-null list of tracked activities
     */
    @NonNull
    public List<Activity> getActivities() {
        // The ArrayList copies through Stack.toArray, which holds the stack's own lock, so the
        // snapshot is consistent even though this method is not synchronized.
        return new ArrayList<>(activities);
    }

    /**
     * Returns the current number of tracked Activities.
     *
     * @return activity stack size
     */
    public synchronized int getSize() {
        // The field is public and not final, so a null stack is reported as size 0.
        return activities == null ? 0 : activities.size();
    }

    /**
     * Returns the top (most recently pushed) Activity, or {@code null} if none.
     *
     * @return top activity, or {@code null} if stack is empty
     */
    @NonNull
    public synchronized Activity getTopActivity() {
        Activity result = null;

        if (!isEmpty()) {
            int topIndex = activities.size() - 1;
            if (topIndex >= 0) {
                result = activities.get(topIndex);
            }
        }
        return result;
    }

    /**
     * Returns the second-to-top Activity.
     *
     * @return previous activity, or {@code null} if fewer than 2 exist
     */
    @NonNull
    public synchronized Activity getPreviousActivity() {
        Activity result = null;

        if (!isEmpty()) {
            // size() - 2 is negative when only one activity is tracked, so a single activity gives
            // null.
            int previousIndex = activities.size() - 2;
            if (previousIndex >= 0) {
                result = activities.get(previousIndex);
            }
        }
        return result;
    }

    /**
     * Checks whether an instance of the exact given class exists in the stack.
     *
     * @param targetClass the exact Activity class to check for
     * @return {@code true} if found, {@code false} otherwise
     */
    public synchronized boolean hasActivityOfClass(Class<?> targetClass) {
        boolean result = false;
        if (activities == null || activities.size() == 0) {
            return false;
        }

        for (Activity activity : activities) {
            // The comparison is on the exact class, so subclasses of targetClass do not match.
            if (activity.getClass() == targetClass) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns whether the Activity stack is empty.
     *
     * @return {@code true} if empty, {@code false} otherwise
     */
    public synchronized boolean isEmpty() {
        return activities == null || activities.size() == 0;
    }

    /**
     * Checks if any activity in the stack has the {@code FinishActivityByCode} annotation.
     *
     * @return {@code true} if at least one annotated activity exists
     */
    public synchronized boolean hasAnnotatedActivity() {
        // Scans from the top and stops at the first activity whose class carries the annotation.
        for (int index = activities.size() - 1; index >= 0; index--) {
            Activity activity = activities.get(index);
            if (activity != null) {
                Class<?> activityCls = activity.getClass();
                FinishActivityByCode finishActivityByCode = activityCls.getAnnotation(FinishActivityByCode.class);
                if (finishActivityByCode != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Core method to finish activities based on {@link ActivityActions} annotation and a target action string.
     *
     * @param action             the action string to match against {@code ActivityActions.value()}
     * @param trueFinishFalseKeep if {@code true}, finish activities whose actions <strong>contain</strong> the given action;
     *                            if {@code false}, finish activities with any action <strong>other than</strong> the given one
     */
    public final synchronized void finishActivitiesByAction(@NonNull String action, boolean trueFinishFalseKeep) {
        // Walks top-down. removeActivity can shrink the stack during the loop, so the index is
        // checked against the current size each time.
        for (int m = activities.size() - 1; m >= 0; m--) {
            Activity activity = m < activities.size() ? activities.get(m) : null;
            if (activity == null) continue;

            ActivityActions activityActions = activity.getClass().getAnnotation(ActivityActions.class);
            String[] actions = activityActions != null ? activityActions.value() : null;

            // An activity without actions matches no action, so it is finished only in keep mode
            // (false).
            if (actions == null || actions.length == 0) {
                // No annotation -> treat as "no matching action"
                if (!trueFinishFalseKeep) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                    removeActivity(activity);
                }
                continue;
            }

            for (String a : actions) {
                // In finish mode, one listed action equal to the target is enough. In keep mode,
                // one listed action that differs is enough, so an activity listing both the target
                // and another action is still finished.
                boolean shouldFinish = trueFinishFalseKeep ? a.equals(action) : !a.equals(action);
                if (shouldFinish) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                    removeActivity(activity);
                    break; // one finish per activity
                }
            }
        }
    }

    /**
     * Finishes all activities whose {@code ActivityActions} annotation has a value other than the given action.
     * Activities without {@code ActivityActions} values are also finished.
     *
     * @param action the action to exclude
     */
    public synchronized void finishActivitiesNotMatching(@NonNull String action) {
        finishActivitiesByAction(action, false);
    }

    /**
     * Finishes all activities whose {@code ActivityActions} annotation contains the given action.
     *
     * @param action the action to match
     */
    public synchronized void finishActivitiesMatching(@NonNull String action) {
        finishActivitiesByAction(action, true);
    }

    /**
     * Finishes all activities currently in the stack.
     * Equivalent to {@code finishActivitiesExcept(null)}.
     */
    public synchronized void finishAllActivities() {
        finishActivitiesExcept(null);
    }

    /**
     * Finishes all activities except the one specified.
     * If {@code ignoredActivity} is {@code null}, all activities are finished.
     *
     * @param ignoredActivity the activity to keep alive; can be {@code null}
     */
    public synchronized void finishActivitiesExcept(@NonNull Activity ignoredActivity) {
        // Walks top-down, and the bounds check covers the stack shrinking during the loop.
        for (int index = activities.size() - 1; index >= 0; index--) {
            Activity item = null;
            if (index < activities.size()) {
                item = activities.get(index);
            }
            if (item != null) {
                // The comparison is by identity. A null ignoredActivity means every entry is
                // removed and finished.
                boolean condition = ignoredActivity == null || item != ignoredActivity;
                if (condition) {
                    // Removed before finish(), so the removeActivity later called from
                    // onActivityDestroyed finds nothing left to remove.
                    activities.remove(item);
                    if (!item.isFinishing()) {
                        item.finish();
                    }
                }
            }
        }
    }

    /**
     * Finishes all activities except those whose exact class is {@code exceptClass}.
     * If {@code exceptClass} is {@code null}, all activities are finished.
     *
     * @param exceptClass the exact Activity class to preserve; can be {@code null}
     */
    public synchronized void finishActivitiesNotOfClass(@NonNull Class<? extends Activity> exceptClass) {
        for (int index = activities.size() - 1; index >= 0; index--) {
            // No bounds check is needed here: pushActivity keeps entries unique, so removeActivity
            // drops the entry at this index and lower indexes stay valid.
            Activity item = activities.get(index);
            if (item == null) {
                continue;
            }
            boolean shouldFinish = exceptClass == null || item.getClass() != exceptClass;
            if (shouldFinish) {
                removeActivity(item);
                if (!item.isFinishing()) {
                    item.finish();
                }
            }
        }
    }

    /**
     * Adds an Activity to the tracking stack if not already present.
     *
     * @param activity non-null activity to track
     */
    public synchronized void pushActivity(@NonNull Activity activity) {
        // contains uses equals, which for an Activity means identity, so each instance is tracked
        // at most once. The index-based loops rely on this.
        if (activities.contains(activity)) {
            return; // Prevent duplicate pushes
        }
        activities.add(activity);
    }

    /**
     * Removes an Activity from the tracking stack.
     *
     * @param activity the activity to remove
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Actions an Activity belongs to, matched by {@link #finishActivitiesByAction(String, boolean)}.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ActivityActions {

        /**
         * Each listed value is compared with equals against the action passed in. RUNTIME
         * retention lets getAnnotation see it.
         */
        String[] value();
    }
}
