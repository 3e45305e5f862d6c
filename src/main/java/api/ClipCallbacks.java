/*
 * Defines how the timeline drives its clip row. Clips are appended or added at a position, moved
 * between positions, updated, trimmed with setTimeRange, removed, and found again by engine id.
 * Cross values, volume, mute, spectrum and thumbnails are set per ClipBean, and two getters report
 * locations as int arrays.
 */
package api;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import java.util.List;

/**
 * Clip track of the super timeline: clips, their transitions (cross), theme start/end clips, volume and mute, as BaseSuperTimeLine.ClipHandler implements it.
 */
public interface ClipCallbacks {
    void removeAll();

    void appendClip(ClipBean bean);

    void setTimeRange(ClipBean clipBean, long innerStartTime, long length);

    void updateClipBean(ClipBean origin, ClipBean newData);

    void setEndText(String text);

    void updateCross(ClipBean clipBean, long leftTime, long rightTime, boolean hasCross);

    int[] getGuideLocation();

    int[] getCenterCrossLocation();

    void setVolume(ClipBean clipBean, int volume);

    ClipBean getClipByEngineId(String engineId);

    List<ClipBean> getAllClips();

    void setThemeStart(ClipBean bean);

    void reloadClipThumbnails(ClipBean clipBean);

    void removeClip(ClipBean bean);

    void updateLastCross(ClipBean clipBean, long leftTime, long rightTime, boolean hasCross);

    void setThemeEnd(ClipBean bean);

    void refreshClip(ClipBean clipBean);

    void setMute(ClipBean clipBean, boolean isMute);

    void addClip(int position, ClipBean bean);

    void setMusicSpectrum(ClipBean bean, int length, Float[] spectrum);

    List<ClipBean> getClips();

    void moveClip(int from, int to, boolean isChange);
}
