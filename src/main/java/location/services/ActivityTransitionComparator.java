package location.services;

import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

/**
 * Compares activity transitions, first by the detected activity type and then by detected
 * transition type.
 *
 * <p>The comparison does {@code null} checks on the input parameters.
 */
public final class ActivityTransitionComparator implements Comparator<ActivityTransition> {

    /**
     * @return A negative integer, zero, or a positive integer as the first argument is less than,
     * equal to, or greater than the second
     */
    @Override
    public final int compare(ActivityTransition a1, ActivityTransition a2) {
        // Both arguments are checked first, so a null is rejected before any getter is called.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(a1);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(a2);
        int act1 = a1.getActivityType();
        int act2 = a2.getActivityType();

        if (act1 == act2) {
            int tr1 = a1.getTransitionType();
            int tr2 = a2.getTransitionType();
            // Equal activity types fall back to transition type; only equal pairs of both return
            // 0.
            return tr1 == tr2 ? 0 : tr1 < tr2 ? -1 : 1;
        }

        return act1 < act2 ? -1 : 1;

    }

}
