/*
 * Contract for a player. It computes display and overlay rectangles from screen dimensions and
 * reports preview size, duration and readiness. It also controls looping, reset and padding, and
 * exposes its SurfaceHolder.
 */
package app.player;

import android.graphics.Rect;
import android.view.SurfaceHolder;

public interface PlayerController {

    /**
     * Receives prepare, release and surface-creation events, and is installed through
     * setIPlayerListener.
     */
    public interface SurfaceCallback {
        void onPrepared();

        void onReleased();

        void surfaceCreated(SurfaceHolder surfaceHolder);
    }

    Rect calcDisplayRect(int screenWidth, int screenHeight);

    Rect calcOverlayRect(int screenWidth, int screenHeight);

    void reset();

    int getDuration();

    void setLooping(boolean isLooping);

    boolean isReady();

    int getPreviewHeight();

    int getPreviewWidth();

    SurfaceHolder getSurfaceHolder();

    void setIPlayerListener(SurfaceCallback callback);

    void setPadding(float left, float top, float right, float bottom);
}
