/*
 * Callbacks a player view exposes for transport control, the loop query, the time range, and
 * reports of reset, seek, size and duration changes.
 */
package app.playback;

public interface PlaybackView {

    void play();


    void pause();


    boolean isLoopEnabled();


    void stop();


    void release();


    void showControls();


    void onPlayerReset();


    void onSeekCompleted();

    void setTimeRange(int start, int end);


    void onVideoSizeChanged(int width, int height);


    void onDurationChanged(int duration);

}
