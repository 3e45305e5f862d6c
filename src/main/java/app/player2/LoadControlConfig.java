/*
 * Holds the four buffer durations, in milliseconds, that ExoVideoPlayer's constructor takes, and
 * prints them one per line.
 */
package app.player2;

public class LoadControlConfig {

    public int minBufferMs;
    public int maxBufferMs;
    public int bufferForPlaybackMs;
    public int bufferForPlaybackAfterRebufferMs;

    @Override
    public String toString() {
        return "minBufferMs : " + minBufferMs + "\n" +
                "maxBufferMs : " + maxBufferMs + "\n" +
                "bufferForPlaybackMs : " + bufferForPlaybackMs + "\n" +
                "bufferForPlaybackAfterRebufferMs : " + bufferForPlaybackAfterRebufferMs;
    }
}
