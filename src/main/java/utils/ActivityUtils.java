package utils;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** True when the activity is null, finishing or already destroyed. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
