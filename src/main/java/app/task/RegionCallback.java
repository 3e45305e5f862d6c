/*
 * Callback reporting a region as a type, an index and a destination Rect.
 */
package app.task;

import android.graphics.Rect;

public interface RegionCallback {
    void onRegion(int type, int index, Rect destRect);
}
