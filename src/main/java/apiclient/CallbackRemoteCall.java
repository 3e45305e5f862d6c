/*
 * Runs a remote call by handing the proxy and the TaskCompletionSource to the call that
 * Executor.getCall returns for the stored callback. The feature list, the feature-check flag and
 * the request code go to RemoteCall unchanged.
 */
package apiclient;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import com.google.android.gms.tasks.TaskCompletionSource;

/** {@link RemoteCall} that delegates execution to the call held by its {@link RemoteCall.Executor}. */
public final class CallbackRemoteCall extends RemoteCall {
    public final Executor callback;

    public CallbackRemoteCall(
            Executor callback,
            Feature[] supportedFeatures,
            boolean checkSupportedFeatures,
            int requestCode) {
        super(supportedFeatures, checkSupportedFeatures, requestCode);
        this.callback = callback;
    }

    @Override
    public final void execute(com.google.android.gms.common.api.a_2.b_2 proxy, TaskCompletionSource source)
            throws RemoteException {
        Executor.getCall(this.callback).accept(proxy, source);
    }
}
