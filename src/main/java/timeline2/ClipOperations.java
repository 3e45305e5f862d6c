/*
 * Operations on a timeline's clip track: reading clips, looking one up by id, selecting, adding,
 * removing, trimming, moving and swapping clips. It also toggles editing and registers the two
 * kinds of clip callback.
 */
package timeline2;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;

import java.util.List;

import com.dordeno.jallarix.supertimeline.listener.TimeLineClipListener;

public interface ClipOperations {
    List<ClipBean> getClips();

    ClipBean getClipById(String id);

    void setClipCallback(TimeLineClipListener clipCallback);

    void moveClip(int from, int to, boolean result);

    void setEditable(boolean editable);

    void selectClip(ClipBean bean, boolean fromUser);

    void clearSelection();

    void removeClip(ClipBean bean);

    void addClip(ClipBean bean);

    void trimClip(ClipBean bean, long trimIn, long trimOut);

    void swapClips(ClipBean fromBean, ClipBean toBean);

    void setClipListener(ClipListener clipListener);
}
