/*
 * Holds Feature descriptors, each at version 1, for features of the location service. ALL_FEATURES
 * gathers all five in one array, and getCurrentLocation passes CURRENT_LOCATION_FEATURE to its
 * call builder.
 */
package location.services;

import com.google.android.gms.common.Feature;

public final class SleepSegmentMapper {

    public static final Feature ULR_PRIVATE_FEATURE = new Feature("name_ulr_private", 1);

    public static final Feature SLEEP_SEGMENT_REQUEST_FEATURE = new Feature("name_sleep_segment_request", 1);

    public static final Feature CONTEXT_FEATURE_ID = new Feature("support_context_feature_id", 1);

    public static final Feature CURRENT_LOCATION_FEATURE = new Feature("get_current_location", 1);

    public static final Feature LAST_ACTIVITY_FEATURE = new Feature("get_last_activity_feature_id", 1);

    /**
     * The array lists the constants in declaration order, and a new Feature constant is only
     * included if it is also added here.
     */
    public static final Feature[] ALL_FEATURES = new Feature[] {
            ULR_PRIVATE_FEATURE,
            SLEEP_SEGMENT_REQUEST_FEATURE,
            CONTEXT_FEATURE_ID,
            CURRENT_LOCATION_FEATURE,
            LAST_ACTIVITY_FEATURE
    };
}
