/*
 * Lets a host register the listener that receives playback events.
 */
package timeline2;

public interface ListenerRegistrar {
    void setPlaybackListener(PlaybackListener listener);
}
