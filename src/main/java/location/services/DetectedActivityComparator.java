package location.services;

import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

/**
 * Compares first by the detected user activity confidence and then by detected
 * user activity type.
 *
 * <p>The comparison does {@code null} checks on the input parameters.
 */
public final class DetectedActivityComparator implements Comparator<DetectedActivity> {

    /**
     * @return A positive integer, zero, or a negative integer if the first argument's confidence is less than,
     * equal to, or greater than the second's
     */
    @Override
    public final int compare(DetectedActivity a1, DetectedActivity a2) {
        // Nulls are rejected before the getters run.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(a1);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(a2);
        // Arguments are swapped, so higher confidence sorts first; for example 80 comes before 40.
        int confidence = Integer.valueOf(a2.getConfidence()).compareTo(a1.getConfidence());
        // Equal confidences break ties by type in ascending order.
        return confidence == 0 ? Integer.valueOf(a1.getType()).compareTo(a2.getType()) : confidence;
    }

}
