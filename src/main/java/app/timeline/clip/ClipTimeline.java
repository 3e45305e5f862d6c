/*
 * A read model of the storyboard's clips that, as an OperateListener, updates itself after worker
 * operates.
 */
package app.timeline.clip;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.work.OperateListener;

import java.util.List;

/**
 * The clips of the workspace's storyboard in play order, kept in step with the worker's operates.
 */
public interface ClipTimeline extends OperateListener {

    List<ClipModelV2> getClipList();

    /**
     * Index of the clip with this unique id, or -1.
     */
    int indexOfClip(String uniqueId);

    /**
     * Rebuilds the list from the current storyboard.
     */
    void reload();
}
