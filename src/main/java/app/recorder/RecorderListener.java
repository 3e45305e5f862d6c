/*
 * Callbacks a recorder uses to report a finished capture, a stop, a pause and a saved recording
 * with its duration in milliseconds.
 */
package app.recorder;

import org.jetbrains.annotations.NotNull;

public interface RecorderListener {
    void onCaptureDone(@NotNull String dir);


    void onRecorderStopped();


    void onRecorderPaused();


    void onRecordSaved(@NotNull String dir, long durationMillis);
}
