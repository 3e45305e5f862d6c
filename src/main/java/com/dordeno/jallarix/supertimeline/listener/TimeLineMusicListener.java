package com.dordeno.jallarix.supertimeline.listener;

import com.dordeno.jallarix.supertimeline.TimeLineAction;
import com.dordeno.jallarix.supertimeline.bean.MusicBean;

public interface TimeLineMusicListener {
    void onMusicTrimmed(MusicBean musicBean, long fullDuration,long left, long right, int slotIndex, int layer, TimeLineAction action, Location location);
    void onMusicClick(MusicBean musicBean);

    /**
     * The add buttons of the empty music, record and effect tracks, the mute-all button and the
     * theme music button; a listener that offers none of them leaves these as they are.
     */
    default void onAddMusic() {
    }

    default void onAddRecord() {
    }

    default void onAddEffect() {
    }

    default void onMuteAllClick() {
    }

    default void onChangeThemeMusic() {
    }

    /**
     * Music can also be dragged by its body, so Center is added to the two edges.
     */
    enum Location{
        Left,
        Right,
        Center
    }
}
