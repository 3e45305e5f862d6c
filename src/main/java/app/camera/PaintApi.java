/*
 * Camera control contract for focus, zoom, exposure, metering and reset, with most calls returning
 * int codes.
 */
package app.camera;

import android.graphics.PointF;

public interface PaintApi {
    int focusAt(PointF point);

    int getFocusMode();

    void setFocusMode(int mode);

    int getZoom();

    int getMaxZoom();

    void setZoom(float zoom);

    int getExposure();

    int getMeteringMode();

    int reset();
}
