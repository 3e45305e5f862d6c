/*
 * Void callbacks from the timeline about a pop item: click, move, trim and time change. Location,
 * passed to the move and trim callbacks, adds Center to Left and Right.
 */
package com.dordeno.jallarix.supertimeline.listener;

import com.dordeno.jallarix.supertimeline.TimeLineAction;
import com.dordeno.jallarix.supertimeline.bean.PopBean;

import app.timing.Tick;

public interface TimeLinePopListener {
    void onPopClick(PopBean popBean);
    void onPopMoved(PopBean popBean, Location location, float x, float y);
    void onPopTrimmed(PopBean popBean, long start, long end, int slotIndex, int layer, TimeLineAction timeLineAction, Location location);
    void onPopTimeChanged(PopBean popBean, Tick mtTimeKeyFrame);

    enum Location{
        Left,
        Right,
        Center
    }
}
