/*
 * One method; the wrapper must be non-null, as its annotation says.
 */
package task;

import androidx.annotation.NonNull;

import app.common3.ParamsWrapper;

/**
 * Lets the player queue a command until it is ready to run it.
 */
public interface PlayerObserverCallback {
    void addObserver(@NonNull ParamsWrapper wrapper);
}
