/*
 * Callbacks a clip track sends when its selection changes, a clip is selected or a transition is
 * selected.
 */
package timeline2;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;

public interface ClipListener {
    void onSelectionChanged(boolean fromUser);

    void onClipSelected(ClipBean bean);

    void onTransitionSelected(ClipInfoBean bean);
}
