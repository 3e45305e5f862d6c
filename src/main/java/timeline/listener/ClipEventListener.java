/*
 * Callbacks for clip edits: name, lock and range changes, deletion, moves between indices, and the
 * end of a drag.
 */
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

    void onClipMoved(ClipBean clip, int oldIndex, int newIndex);

    void onDragEnd();
}
