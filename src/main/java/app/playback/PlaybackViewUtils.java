package app.playback;

/**
 * Every hook is a no-op and canSeek is always false.
 */
public final class PlaybackViewUtils {

    public static void onStart(PlaybackView view) {
    }

    public static void onSeek(PlaybackView view, int time) {
    }

    public static void onPause(PlaybackView view) {
    }

    public static void onResume(PlaybackView view) {
    }

    public static void onStop(PlaybackView view) {
    }

    public static void onSizeChanged(PlaybackView view, int vWidth,
                                     int vHeight) {
    }

    public static boolean canSeek(PlaybackView view) {
        return false;
    }
}
