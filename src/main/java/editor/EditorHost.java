/*
 * Lets boards read and change the timeline selection, the play position and the timeline view
 * without depending on the screen class. The two select methods differ only in whether the change
 * is animated, and both pass fromUser along.
 */
package editor;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.BaseSuperTimeLine;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLine;

import app.boardhost.ClipManager;

/**
 * The editor screen as the boards see it (BaseBoard.boardHost, TabStateManager.TabRequest.getEditor):
 * the clip selected on the timeline and the play position.
 */
public interface EditorHost {
    ClipBean getSelectedClip();

    void setClip(ClipBean clipBean);

    void selectWithAnim(ClipBean clipBean, boolean fromUser);

    void selectWithoutAnim(ClipBean clipBean, boolean fromUser);

    void clearCurrent();

    int getCurrentProgress();

    void onProgressChanged(int progress);

    ClipManager getClipManager();

    /**
     * The timeline view that TimelineSync brings in line with the workspace.
     */
    SuperTimeLine getTimelineState();

    void setState(BaseSuperTimeLine.State state);
}
