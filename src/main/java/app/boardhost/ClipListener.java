/*
 * One method of this callback runs per selection change on the timeline: a clip, a cross between
 * two clips, or the selection being cleared.
 */
package app.boardhost;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;

/**
 * Told by the editor's clip manager when a clip (or the cross between two clips) is selected on
 * the timeline, or the selection is cleared.
 */
public interface ClipListener {
    void onClipUnselected(boolean fromUserOp);

    void onClipSelected(ClipBean clipBean);

    void onCrossSelected(ClipInfoBean crossBean);
}
