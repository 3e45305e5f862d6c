package timeline;

/**
 * Receives playback position updates and a final stop signal.
 */
public interface PlayProgressListener {
    void onProgressChanged(long progress);
    void onProgressStopped();
}
