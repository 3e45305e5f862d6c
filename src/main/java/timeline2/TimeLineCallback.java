package timeline2;

import androidx.annotation.NonNull;

import com.dordeno.jallarix.supertimeline.api.TimeLineOtherApi;
import com.dordeno.jallarix.supertimeline.bean.SelectBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.BaseSuperTimeLine;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLine;

/**
 * Single entry point a host uses to drive the timeline: state, scrolling, selection, and the
 * music, pop and clip sub-APIs.
 */
public interface TimeLineCallback {

    // reset
    void reset();

    void setOtherLine(TimeLineOtherApi.LineLong lineLong);

    // set state
    void setState(@NonNull BaseSuperTimeLine.State state);

    void setScrollable(boolean z);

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
