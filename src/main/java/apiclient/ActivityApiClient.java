package apiclient;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * A client tied to an Activity, obtained through {@link #forActivity(Activity)}.
 */
@KeepForSdk
public abstract class ActivityApiClient {
    /**
     * Creates a client for the fragment that {@link FragmentHelper} provides for the Activity.
     *
     * @param activity Activity to cause the client to be tied to
     * @return the client for the Activity
     */

    @NonNull
    @KeepForSdk
    public static final ActivityApiClient forActivity(@NonNull Activity activity) {
        // Every call builds a new ActivityClient around the fragment FragmentHelper returns, so
        // two calls give two distinct clients.
        return new ActivityClient(FragmentHelper.getFragment((activity)));
    }

    /**
     * Hands the specified Runnable to this client.
     *
     * @param runnable Runnable to run.
     * @return a client
     */
    @NonNull
    @KeepForSdk
    public abstract ActivityApiClient postRunnable(@NonNull Runnable runnable);
}
