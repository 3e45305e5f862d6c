/*
 * Callbacks from the pop track: selection changes and selecting or editing a pop bean. Drags
 * arrive with location and x/y offsets. Trims arrive with new start and end plus middle, position,
 * action and location.
 */
package timeline2;

import com.dordeno.jallarix.supertimeline.TimeLineAction;
import com.dordeno.jallarix.supertimeline.bean.PopBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLinePopListener;

import app.timing.Tick;

public interface PopListener {
    void onPopSelectionChanged(boolean b);

    void onPopSelected(PopBean selectBean);

    void onPopEdited(PopBean selectBean, Tick eventDispatcher);

    void onPopMoved(PopBean dragBean, TimeLinePopListener.Location type, float xMove, float yMove);

    void onPopTrimmed(PopBean dragBean, long start, long end, int middle, int position, TimeLineAction timeLineAction, TimeLinePopListener.Location type);
}
