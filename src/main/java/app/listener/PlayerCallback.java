/*
 * Declares hooks for a player's start, its stop and integer progress updates.
 */
package app.listener;

public interface PlayerCallback {
    void onStart();

    void onStop();

    void onProgress(int progress);
}
