/*
 * Static hooks, one per player event, each given the target view. The bodies never call into the
 * view, so invoking them has no effect on playback, and the view's own loop setting is not
 * consulted.
 */
package app.playback;

/**
 * Every hook is a no-op and isLoopEnabled is always false.
 */
public final class PlaybackViewUtils {

    public static void onPlayerReset(PlaybackView view) {
    }

    public static void onDurationChanged(PlaybackView view, int time) {
    }

    public static void onPause(PlaybackView view) {
    }

    public static void onResume(PlaybackView view) {
    }

    public static void onSeekCompleted(PlaybackView view) {
    }

    public static void onVideoSizeChanged(PlaybackView view, int vWidth,
                                     int vHeight) {
    }

    public static boolean isLoopEnabled(PlaybackView view) {
        return false;
    }
}
