/*
 * Contract for a view-backed entry that VisibilityHelper checks for playability and activates or
 * deactivates.
 */
package app.player3;

import android.view.View;

public interface PlaybackItem {
    boolean canPlay();
    boolean isActive();
    void activate();
    void deactivate();
    View getView();
}
