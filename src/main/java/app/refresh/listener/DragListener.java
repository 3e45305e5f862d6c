/*
 * Single callback that reports a dragging flag and a vertical-release flag.
 */
package app.refresh.listener;

public interface DragListener {
    void onDragChanged(boolean isDragging, boolean isReleaseVertical);
}
