/*
 * Single-method hook that ListenerRemovalCallback invokes from its zzc override.
 */
package location.services;

public interface ListenerRemover {
    void onRemovalComplete();
}
