/*
 * Extends PendingIntentCallback so that, besides completing the task it was given, its zzc hook
 * calls onRemovalComplete on the supplied ListenerRemover.
 */
package location.services;

public final class ListenerRemovalCallback extends PendingIntentCallback {

    public final ListenerRemover remover;

    public ListenerRemovalCallback(com.google.android.gms.tasks.TaskCompletionSource<Void> callback, ListenerRemover remover) {
        super(callback);
        this.remover = remover;
    }

    @Override
    public final void zzc() {
        remover.onRemovalComplete();
    }
}
