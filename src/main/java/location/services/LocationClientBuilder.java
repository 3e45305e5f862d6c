/*
 * Creates the zzaz connection object for this API from the context, looper, connection callbacks
 * and client settings it is given.
 */
package location.services;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzaz;

import com.google.android.gms.common.internal.ClientSettings;

/** Builds the {@link com.google.android.gms.internal.location.zzaz} instance of the Location Client API. */
public final class LocationClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions,
            GoogleApiClient.ConnectionCallbacks connectedListener,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The string argument is fixed; apiOptions is not passed on to the built client.
        return new zzaz(context, looper, connectedListener, connectionFailedListener, "locationServices", clientSettings);
    }

}
