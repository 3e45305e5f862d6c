/*
 * Declares calls between a timeline and its host: notices when a clip or pop item is selected or
 * the timeline is cleared, a change among three LineLong values, and switches for dragging,
 * zooming, scrolling and the side buttons.
 */
package com.dordeno.jallarix.supertimeline.api;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.PopBean;

public interface TimeLineOtherApi {

    void onClipSelected(ClipBean clipBean);

    void onTimelineCleared();

    enum LineLong {
        L122,L150,L198
    }

    void onLineLengthChanged(LineLong longType);

    void setDragEnabled(boolean enabled);

    void setZoomEnabled(boolean enabled);

    void setScrollEnabled(boolean enabled);

    void onPopSelected(PopBean popBean);

    boolean isSorting();

    void setLeftBtnDisable(boolean disable);

    void setRightBtnDisable(boolean disable);
}
