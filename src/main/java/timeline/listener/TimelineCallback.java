/*
 * Callbacks a timeline reports through: playback start and stop, position and seek updates, data
 * updates, zoom, scale and scroll end.
 */
package timeline.listener;

public interface TimelineCallback {


    void onPlayStart();

    void onPositionChanged(long timeStamp);

    void onPlayStop();

    void onSeekComplete(long currentTime, boolean fromManually);

    void onDataUpdated(long rangeStart, Object data);

    void onZoomChanged(float offset);

    void onScrollEnd();

    void onScaleChanged(float scale);
}
