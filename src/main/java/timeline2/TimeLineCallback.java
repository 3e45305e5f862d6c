package timeline2;

import androidx.annotation.NonNull;

import com.dordeno.jallarix.supertimeline.api.TimeLineOtherApi;
import com.dordeno.jallarix.supertimeline.bean.SelectBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.BaseSuperTimeLine;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLine;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;

import app.boardhost.ClipManager;
import editor.EditorHost;

/**
 * Single entry point a host uses to drive the timeline: state, scrolling, selection, and the
 * music, pop and clip sub-APIs. The boards know it as their EditorHost (TabStateManager.TabRequest.getEditor):
 * the EditorHost members below are this interface's own members under the boards' names.
 */
public interface TimeLineCallback extends EditorHost {

    @Override
    default ClipBean getSelectedClip() {
        SelectBean bean = getSelectBean();
        return bean instanceof ClipBean ? (ClipBean) bean : null;
    }

    @Override
    default void setClip(ClipBean clipBean) {
        setSelectBean(clipBean);
    }

    @Override
    default void selectWithAnim(ClipBean clipBean, boolean fromUser) {
        selectBean(clipBean, fromUser);
    }

    @Override
    default void selectWithoutAnim(ClipBean clipBean, boolean fromUser) {
        scrollToBean(clipBean, fromUser);
    }

    @Override
    default void clearCurrent() {
        setSelectBean(null);
    }

    @Override
    default int getCurrentProgress() {
        return getScrollPosition();
    }

    @Override
    default void onProgressChanged(int progress) {
        setScrollPosition(progress);
    }

    @Override
    default SuperTimeLine getTimelineState() {
        return getSuperTimeLine();
    }

    /**
     * The clip track as the boards see it: their clip listener becomes the clip operations' listener,
     * lookups go by engine id, and a refresh redraws every clip of the timeline.
     */
    @Override
    default ClipManager getClipManager() {
        ClipOperations operations = getClipOperations();
        return new ClipManager() {
            @Override
            public void addListener(app.boardhost.ClipListener listener) {
                operations.setClipListener(new ClipListener() {
                    @Override
                    public void onSelectionChanged(boolean fromUser) {
                        listener.onClipUnselected(fromUser);
                    }

                    @Override
                    public void onClipSelected(ClipBean bean) {
                        listener.onClipSelected(bean);
                    }

                    @Override
                    public void onTransitionSelected(ClipInfoBean bean) {
                        listener.onCrossSelected(bean);
                    }
                });
            }

            @Override
            public ClipBean findClipByTag(String engineId) {
                return operations.getClipById(engineId);
            }

            @Override
            public void refreshAll() {
                for (ClipBean clipBean : operations.getClips()) {
                    getSuperTimeLine().getClipApi().refreshClip(clipBean);
                }
            }
        };
    }

    // reset
    void reset();

    void setOtherLine(TimeLineOtherApi.LineLong lineLong);

    // set state
    void setState(@NonNull BaseSuperTimeLine.State state);

    void setScrollable(boolean scrollable);

    SelectBean getSelectBean();

    void setSelectBean(SelectBean selectBean);

    void setScrollPosition(int curPos);

    int getScrollPosition();

    /**
     * The execute flag is passed through unchanged; scrollToBean takes the same flag.
     */
    void selectBean(SelectBean selectBean, final boolean execute);

    // music
    MusicListenerRegistrar getMusicRegistrar();

    // pop
    PopListenerRegistrar getPopRegistrar();

    // clip
    ClipOperations getClipOperations();

    /**
     * Exposes the underlying view for callers that need more than this interface offers.
     */
    SuperTimeLine getSuperTimeLine();

    void scrollToBean(SelectBean bean, final boolean execute);
}
