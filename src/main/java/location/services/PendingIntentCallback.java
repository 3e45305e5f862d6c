package location.services;

import com.google.android.gms.internal.location.zzaa;

/**
 * Turns the service's status reply into completion of a Void task. b() does nothing unless a
 * subclass overrides it.
 */
public class PendingIntentCallback extends com.google.android.gms.internal.location.h_2 {

    public final com.google.android.gms.tasks.TaskCompletionSource<Void> callback;

    public PendingIntentCallback(com.google.android.gms.tasks.TaskCompletionSource<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void b() { }

    @Override
    public final void A1(zzaa response) {
        // Completes the task with success or failure depending on the returned status.
        xf.r_2.b(response.i(), callback);
    }
}
