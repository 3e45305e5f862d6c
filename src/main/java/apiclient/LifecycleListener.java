package apiclient;

import android.os.Bundle;

import common.CallbackMethod;
import markers.KeepAnnotation;

/**
 * Interface used to pass lifecycle updates about a client to an external controller.
 */
@KeepAnnotation
public interface LifecycleListener {
    /**
     * Invoked with the bundle, which may be null.
     */
    @CallbackMethod
    @KeepAnnotation
    void onBundleAvailable(@annotation.Nullable2 Bundle bundle);

    /**
     * Invoked with an integer argument when the client stops.
     */
    @CallbackMethod
    @KeepAnnotation
    void onStopped(int bundleScrollInfo);
}
