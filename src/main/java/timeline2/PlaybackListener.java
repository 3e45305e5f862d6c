/*
 * Callbacks for playback state and position: seek, scale, play, pause, stop, progress, time
 * changes and generic events.
 */
package timeline2;

public interface PlaybackListener {
    void onSeek(long time, boolean fromTimeline);

    void onScale(float scale);

    void onPlay();

    void onProgress(float progress);

    void onPause();

    void onEvent(long eventType, Object params);

    void onTimeChanged(long time);

    void onStop();
}
