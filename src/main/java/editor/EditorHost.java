package editor;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;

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
}
