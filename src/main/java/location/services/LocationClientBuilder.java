package location.services;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.z_2;

import common.ClientSettings;

/** Builds the {@link com.google.android.gms.internal.location.z_2} instance of the Location Client API. */
public final class LocationClientBuilder extends Api.AbstractClientBuilder {

    /**
     * Settings and options are ignored except clientSettings; the client is always named
     * "locationServices" and built on the given looper.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions,
            GoogleApiClient.ConnectionCallbacks connectedListener,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new z_2(context, looper, connectedListener, connectionFailedListener, "locationServices", clientSettings);
    }

}
