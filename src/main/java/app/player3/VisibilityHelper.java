/*
 * Chooses which playable item in a list becomes active, based on how much of each item's view lies
 * within given screen bounds.
 */
package app.player3;

import android.graphics.Rect;
import android.view.View;

import java.util.List;

public class VisibilityHelper {

    public static final String TAG = "f";

    public static final float VISIBLE_RATIO_THRESHOLD = 0.7F;


    /**
     * Scores in screen coordinates. A fully contained view scores 1 to 2, highest when its center
     * is at the parent's center; e.g. with a parent spanning 0–1000, a view centered at 250 or 750
     * scores 1.5. A view crossing the top or bottom edge scores its visible share of its own
     * height, e.g. a 200 px view with top at -50 gives 150/200 = 0.75.
     */
    public static float getVisibleRatio(View view, Rect parentRect) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        Rect viewRect = new Rect(pos[0], pos[1], pos[0] + view.getMeasuredWidth(), pos[1] + view.getMeasuredHeight());

        float des = 0;

        if (parentRect.contains(viewRect)) {
            // 判断是该View中心坐标是否大于父界面中心坐标
            if (viewRect.centerY() > parentRect.centerY()) {
                des = 2 - (viewRect.centerY() - parentRect.centerY()) * 1.0F / parentRect.centerY();
            } else {
                des = viewRect.centerY() * 1.0F / parentRect.centerY() + 1;
            }
        } else if (viewRect.top < parentRect.top) {
            des = (viewRect.bottom - parentRect.top) * 1.0F / viewRect.height();
        } else if (viewRect.bottom > parentRect.bottom) {
            des = (parentRect.bottom - viewRect.top) * 1.0F / viewRect.height();
        }


        return des;
    }

    public static void activateMostVisible(List<PlaybackItem> items, Rect parentViewBounds) {
        PlaybackItem highestVisible = null;
        float maxVisibleRatio = 0;
        PlaybackItem lastActive = null;

        for (int i = 0; i < items.size(); i++) {
            PlaybackItem item = items.get(i);
            float curRatio = getVisibleRatio(item.getView(), parentViewBounds);

            new StringBuilder().append("index ").append(i).append(" point : ").append(curRatio);

            // The running maximum rises only for playable items past the threshold, so a more
            // visible unplayable item does not block a less visible playable one after it.
            if (curRatio > maxVisibleRatio) {
                if (curRatio > VISIBLE_RATIO_THRESHOLD) {
                    if (item.canPlay()) {
                        highestVisible = item;
                        maxVisibleRatio = curRatio;
                    }
                }
            }

            // Only the last active item in list order is kept; any earlier active items are left
            // as they are.
            if (item.isActive()) {
                lastActive = item;
            }
        }

        // The old item is deactivated before the winner is activated, and only when it differs. If
        // no item qualifies, an active item is still deactivated.
        if (lastActive != null && lastActive != highestVisible) {
            lastActive.deactivate();
        }

        if (highestVisible != null && !highestVisible.isActive()) {
            highestVisible.activate();
        }
    }
}
