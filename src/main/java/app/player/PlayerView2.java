/*
 * Contract for a view that computes display and overlay rectangles from screen dimensions, reports
 * preview size, exposes its SurfaceHolder, takes padding and notifies a PlaybackListener.
 */
package app.player;

import android.graphics.Rect;
import android.view.SurfaceHolder;

public interface PlayerView2 {

    public interface PlaybackListener {
        void onPlaybackStart();

        void onPlaybackPause();

        void onPlaybackEnd();
    }

    Rect calcDisplayRect(int screenWidth, int screenHeight);

    Rect calcOverlayRect(int screenWidth, int screenHeight);

    int getPreviewHeight();

    int getPreviewWidth();

    SurfaceHolder getSurfaceHolder();

    void setIBPlayerListener(PlaybackListener listener);

    void setPadding(float left, float top, float right, float bottom);
}
