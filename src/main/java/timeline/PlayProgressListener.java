package timeline;

/**
 * Receives playback position updates and a final stop signal.
 */
public interface PlayProgressListener {
    void onProgressChanged(long progress);
    void onProgressStopped();

    float getTotalWidth();

    long getCurrentProgress();

    /**
     * Scrolls there over 200 ms; the timeline's progress listener then gets onDataUpdated with
     * seekBoy.
     */
    void smoothSeekProgress(long progress, Object seekBoy);
}
