/*
 * Defines how the timeline drives its music row. Beans are added, removed, updated and found by
 * engine id, while per-bean calls set their range, volume, recording state and spectrum. Row-wide
 * calls set the listener, the default and mute texts, theme music display, the spectrum switch and
 * muting of every bean.
 */
package api;

import com.dordeno.jallarix.supertimeline.bean.MusicBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLineMusicListener;
import java.util.LinkedList;

/**
 * Music track of the super timeline: music, record and effect audio, their range, volume and spectrum, as BaseSuperTimeLine.MusicHandler implements it.
 */
public interface MusicCallbacks {
    void setListener(TimeLineMusicListener listener);

    void setDefaultTexts(String musicText, String recordText, String effectText);

    void setShowThemeMusic(boolean show);

    void setSpectrumSwitch(boolean enable);

    void setThemeMusicText(String text);

    void addMusic(MusicBean bean);

    void removeMusic(MusicBean bean);

    MusicBean getMusicByEngineId(String engineId);

    void removeAll();

    void setRecording(MusicBean bean, boolean isRecording);

    void setSpectrum(MusicBean bean, int length, Float[] spectrum);

    void refreshMusic(MusicBean bean);

    void updateMusic(MusicBean bean);

    void setTimeRange(MusicBean bean, long newInnerStart, long newOutStart, long newLength);

    void setVolume(MusicBean bean, int volume);

    LinkedList<MusicBean> getMusicList();

    int[] getGuideLocation();

    void setMuteText(String muteText, String unMuteText);

    void setMuteAll(boolean isMuteAll);
}
