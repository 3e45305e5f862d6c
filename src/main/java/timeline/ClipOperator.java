/*
 * Declares the operations a timeline offers on ClipBean entries. They cover lookup by path,
 * listing and view access, and changes to membership and order addressed both by bean and by
 * index. They also cover selection, trimming, ranges, keyframes, locking and highlighting, plus
 * one ClipListener.
 */
package timeline;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;

import java.util.List;

import com.elnerex.gallery.widget.kit.supertimeline.plug.clip.ClipView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.clip.ClipView.ClipListener;

public interface ClipOperator {

    ClipBean findClip(String path);

    List<ClipBean> getClips();

    ClipView getClipView(ClipBean clipBean);

    int[] getClipPositions();

    void addClip(ClipBean clipBean);

    void insertClip(int index, ClipBean clipBean);

    void removeClip(ClipBean clipBean);

    /**
     * Addresses both clips by bean, while moveClip addresses them by index.
     */
    void swapClips(ClipBean from, ClipBean to);

    void moveClip(int fromIndex, int toIndex, boolean whetherSyncPop);

    void refreshClip(ClipBean clipBean);

    void setClipEnabled(ClipBean clipBean, boolean enabled);

    int[] getSelectedIndexes();

    List<ClipBean> getSelectedClips();

    void selectClip(ClipBean clipBean);

    void unselectClip(ClipBean clipBean);

    void setClipListener(ClipListener listener);

    /**
     * Both length values are passed as long, like the values of setClipRange.
     */
    void trimClip(ClipBean clipBean, long trimLength, long duration, boolean fromLeft);

    void setClipRange(ClipBean clipBean, long leftValue, long rightValue);

    void setClipKeyframes(ClipBean clipBean, int type, Float[] values);

    void lockClip(ClipBean clipBean);

    void clearClips();

    void highlightClip(ClipBean clipBean);
}
