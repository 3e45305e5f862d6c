package apiclient;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Interface used to pass lifecycle updates about a client to an external controller.
 */
@KeepForSdk
public interface LifecycleListener {
    /**
     * Invoked with the bundle, which may be null.
     */
    @KeepForSdk
    void onBundleAvailable(@androidx.annotation.Nullable Bundle bundle);

    /**
     * Invoked with an integer argument when the client stops.
     */
    @KeepForSdk
    void onStopped(int bundleScrollInfo);
}
