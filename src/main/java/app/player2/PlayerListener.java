/*
 * Callbacks that a VideoPlayer sends to its single registered listener for preparation, control
 * actions, buffering, rendering, size changes, seeks and errors, including a RuntimeException when
 * the URL is empty.
 */
package app.player2;

/**
 * 回调 player process
 *
 */
public interface PlayerListener {

    void onPrepared(VideoPlayer player);

    void onStart();

    void onPause();

    // Resetting notice comes before reset.
    void onResetting();

    void onReset();

    void onCompletion();

    // Buffering related.
    void onBuffering(boolean isBuffering);

    void onFirstFrameRendered();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onError(Exception ex);

    void onSeekCompleted();

    void onTimeChanged(long position);
}
