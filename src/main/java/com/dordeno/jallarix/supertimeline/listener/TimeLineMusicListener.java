package com.dordeno.jallarix.supertimeline.listener;

import com.dordeno.jallarix.supertimeline.TimeLineAction;
import com.dordeno.jallarix.supertimeline.bean.MusicBean;

public interface TimeLineMusicListener {
    void onMusicTrimmed(MusicBean musicBean, long fullDuration,long left, long right, int slotIndex, int layer, TimeLineAction action, Location location);
    void onMusicClick(MusicBean musicBean);

    /**
     * Music can also be dragged by its body, so Center is added to the two edges.
     */
    enum Location{
        Left,
        Right,
        Center
    }
}
