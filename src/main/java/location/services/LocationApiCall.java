package location.services;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.z_2;

import com.google.android.gms.common.api.Result;

/**
 * Base for legacy API calls bound to the z_2 client through
 * ActivityRecognitionOptions.DEFAULT_OPTIONS.
 */
public abstract class LocationApiCall<R extends Result> extends BaseImplementation.ApiMethodImpl<R, z_2> {

    public LocationApiCall(GoogleApiClient client) {
        super(ActivityRecognitionOptions.DEFAULT_OPTIONS, client);
    }

}
