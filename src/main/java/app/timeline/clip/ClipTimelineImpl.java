/*
 * The copied clip list is replaced whole on each reload, so readers on other threads see either
 * the old list or the new one, never a half-built one.
 */
package app.timeline.clip;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.storyboard3.ClipListUtils;

/**
 * Reads the clip list from the storyboard and reads it again whenever an operate reports a clip
 * change.
 */
public class ClipTimelineImpl implements ClipTimeline {
    public final WorkEnvironment work;
    /**
     * Never null: reload puts in an empty list when there is no storyboard.
     */
    public volatile List<ClipModelV2> clipList = new ArrayList<>();

    public ClipTimelineImpl(WorkEnvironment work) {
        this.work = work;
        reload();
    }

    @Override
    public List<ClipModelV2> getClipList() {
        return clipList;
    }

    @Override
    public int indexOfClip(String uniqueId) {
        // Reading the reference into a local keeps the loop on one list even if reload runs
        // meanwhile; a null uniqueId always gives -1.
        List<ClipModelV2> clips = clipList;
        for (int i = 0; i < clips.size(); i++) {
            ClipModelV2 clip = clips.get(i);
            if (clip != null && uniqueId != null && uniqueId.equals(clip.getmUniqueId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized void reload() {
        List<ClipModelV2> clips = work.getStoryboard() == null ? null : ClipListUtils.getAllClipModels(work.getStoryboard());
        // Copying into a new ArrayList keeps this list apart from the storyboard's own.
        clipList = clips == null ? new ArrayList<>() : new ArrayList<>(clips);
    }

    @Override
    public void onOperate(@NonNull BaseOperate operate) {
        if (!operate.isSuccess()) {
            return;
        }
        List<BaseOperate.ModifyBase> modifyList = operate.getModifyList();
        if (modifyList == null) {
            return;
        }
        for (BaseOperate.ModifyBase modify : modifyList) {
            // One matching modification is enough and the rest are not checked, so an operate
            // triggers at most one reload.
            if (modify instanceof BaseOperate.ClipModify || modify instanceof BaseOperate.ReloadModify) {
                reload();
                return;
            }
        }
    }
}
