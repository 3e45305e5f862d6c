/*
 * Service callback that turns a response's Status into the outcome of a Void task through
 * TaskUtil.setResultOrApiException. zzc is an empty hook that ListenerRemovalCallback overrides.
 */
package location.services;

import com.google.android.gms.internal.location.zzaa;

public class PendingIntentCallback extends com.google.android.gms.internal.location.h_2 {

    public final com.google.android.gms.tasks.TaskCompletionSource<Void> callback;

    public PendingIntentCallback(com.google.android.gms.tasks.TaskCompletionSource<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void zzc() { }

    @Override
    public final void zzb(zzaa response) {
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(response.getStatus(), callback);
    }
}
