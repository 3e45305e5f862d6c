package app.crop.geometry;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.elnerex.gallery.widget.crop.handle.Handle;

/**
 * Hit-testing helpers that map a touch point onto a crop-window handle.
 */
public class CropHandles {

    /**
     * Computes selected handle's offset.
     *
     * @param xx: Touch x.
     * @param yy: Touch y.
     * @param left: the left of the crop window
     * @param top: the top of the crop window
     * @param right: the right of the crop window
     * @param bottom: the bottom of the crop window
     * @param offset: The output parcelable that stores the computed offset.
     */
    public static void computeTouchOffset(@NonNull Handle handle,
                                          float xx, float yy,
                                          float left, float top, float right, float bottom,
                                          @NonNull PointF offset) {

        // Handles that move along one axis leave the other offset at zero, so a side drag never
        // shifts the crossing edge.
        float touchOffsetX = 0;
        float touchOffsetY = 0;
        // The offset is the gap from the touch to the grabbed edge or centre; adding it back to
        // later touch points keeps the window from jumping to the finger.
        switch (handle) {
            case TOP_LEFT:
                touchOffsetX = left - xx;
                touchOffsetY = top - yy;
                break;
            case TOP_RIGHT:
                touchOffsetX = right - xx;
                touchOffsetY = top - yy;
                break;
            case BOTTOM_LEFT:
                touchOffsetX = left - xx;
                touchOffsetY = bottom - yy;
                break;
            case BOTTOM_RIGHT:
                touchOffsetX = right - xx;
                touchOffsetY = bottom - yy;
                break;
            case LEFT:
                touchOffsetX = left - xx;
                touchOffsetY = 0;
                break;
            case TOP:
                touchOffsetX = 0;
                touchOffsetY = top - yy;
                break;
            case RIGHT:
                touchOffsetX = right - xx;
                touchOffsetY = 0;
                break;
            case BOTTOM:
                touchOffsetX = 0;
                touchOffsetY = bottom - yy;
                break;
            case CENTER:
                // CENTER measures from the midpoint so a whole-window drag keeps the grab point
                // where it was; a 0..200 by 0..100 window with a touch at (60, 40) gives offset
                // (40, 10).
                final float centerX = (right + left) / 2;
                final float centerY = (bottom + top) / 2;
                touchOffsetX = centerX - xx;
                touchOffsetY = centerY - yy;
                break;
        }
        offset.x = touchOffsetX;
        offset.y = touchOffsetY;
    }

    /**
     * Returns the Handle enum indicating which edge or corner is within the target zone. Returns
     * Handle.CENTER if inside the crop area but away from edges and corners. Returns null
     * if outside the crop window.
     */
    public static Handle getHandleAt(float xx, float yy,
                                     float left, float top, float right, float bottom,
                                     float targetRadius) {
        // Stays null only when no corner and no edge is hit and the point lies outside.
        Handle handle = null;
        float closestDistance = Float.POSITIVE_INFINITY;

        // Corners: the closest one wins and resizes both horizontally and vertically.
        float distance = DistanceMath.distance(xx, yy, left, top);
        // Strict less-than means that on a tie the corner tested first keeps the handle.
        if (distance < closestDistance) {
            handle = Handle.TOP_LEFT;
            closestDistance = distance;
        }

        distance = DistanceMath.distance(xx, yy, right, top);
        if (distance < closestDistance) {
            handle = Handle.TOP_RIGHT;
            closestDistance = distance;
        }

        distance = DistanceMath.distance(xx, yy, left, bottom);
        if (distance < closestDistance) {
            handle = Handle.BOTTOM_LEFT;
            closestDistance = distance;
        }

        distance = DistanceMath.distance(xx, yy, right, bottom);
        if (distance < closestDistance) {
            handle = Handle.BOTTOM_RIGHT;
            closestDistance = distance;
        }

        // Corners are checked before edges, so near a corner both axes resize rather than one.
        if (closestDistance <= targetRadius) {
            return handle;
        }

        // Edge tests exclude the corner ends with strict bounds, so their order only matters when
        // targetRadius exceeds half the window size.
        if (isOnHorizontalEdge(xx, yy, left, right, top, targetRadius)) {
            // Along top: resize vertically
            handle = Handle.TOP;

        } else if (isOnHorizontalEdge(xx, yy, left, right, bottom, targetRadius)) {
            // Along bottom: resize vertically
            handle = Handle.BOTTOM;

        } else if (isOnVerticalEdge(xx, yy, left, top, bottom, targetRadius)) {
            // Along left side: resize horizontally
            handle = Handle.LEFT;

        } else if (isOnVerticalEdge(xx, yy, right, top, bottom, targetRadius)) {
            // Along right side: resize horizontally
            handle = Handle.RIGHT;

        } else if (isInside(xx, yy, left, top, right, bottom)) {
            // Inside the crop rectangle: move the entire thing.
            handle = Handle.CENTER;

        } else {
            // Outside the crop rectangle.
            handle = null;
        }
        return handle;
    }

    // Checks if the x and y coordinates are along the horizontal line.

    public static boolean isOnHorizontalEdge(float xx, float yy, float left, float right,
                                             float edge, float targetRadius) {
        // Strict x bounds leave the corner ends of the edge to the corner tests.
        return xx > left && xx < right && Math.abs(yy - edge) <= targetRadius;
    }

    // Checks if the x and y coordinates are along the vertical line.

    public static boolean isOnVerticalEdge(float xx, float yy, float edge, float top,
                                           float bottom, float targetRadius) {
        return Math.abs(xx - edge) <= targetRadius && yy > top && yy < bottom;
    }

    // Checks if the x and y coordinates are inside the bounds.

    public static boolean isInside(float xx, float yy,
                                   float left, float top, float right, float bottom) {
        // Inclusive bounds, so a point exactly on the border counts as inside.
        return xx >= left && xx <= right && yy >= top && yy <= bottom;
    }

}
