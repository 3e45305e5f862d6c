package timeline.listener;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;

/**
 * Clip的编辑回调
 */
public interface ClipEventListener {

    void onClipNameChanged(String toString);

    void onClipLockChanged(boolean isLock);

    void onClipRangeChanged(long startValue, long endValue);

    void onClipDeleted();

    /**
     * The two int arguments are passed through unnamed; their meaning is not visible here.
     */
    void onClipMoved(ClipBean clip, int i, int i1);

    void onDragEnd();
}
