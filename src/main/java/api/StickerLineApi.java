/*
 * Defines how the timeline drives its sticker rows of PopBeans. Beans are added, found by engine
 * id, placed with updateBean at a start, duration and row, then refreshed, released or removed.
 * Key frames are read at a time in microseconds or replaced as a whole list.
 */
package api;

import app.timing.Tick;
import com.dordeno.jallarix.supertimeline.bean.PopBean;
import java.util.LinkedList;
import java.util.List;

/**
 * Sticker track of the super timeline: pop items in rows, their range and key frames, as MultiStickerLineView implements it.
 */
public interface StickerLineApi {
    Tick getKeyFrame(PopBean popBean, long timeInMicrosecond);

    void updateKeyFrames(PopBean popBean, List<Tick> keyFrames);

    LinkedList<PopBean> getPopBeans();

    void clearAll();

    void setMosaicText(String mosaicText);

    void refreshBean(PopBean bean);

    void removeBean(PopBean bean);

    int[] getBeanLocation(PopBean bean);

    int[] getBeanRightLocation(PopBean bean);

    void releaseBean(PopBean bean);

    PopBean findBeanByEngineId(String engineId);

    void updateBean(PopBean bean, long startTime, long duration, int line);

    void addBean(PopBean bean);
}
