package location.services;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzaz;

import com.google.android.gms.common.api.Result;

/**
 * Base for legacy API calls bound to the zzaz client through
 * com.google.android.gms.location.ActivityRecognition.API.
 */
public abstract class LocationApiCall<R extends Result> extends BaseImplementation.ApiMethodImpl<R, zzaz> {

    public LocationApiCall(GoogleApiClient client) {
        super(com.google.android.gms.location.ActivityRecognition.API, client);
    }

}
