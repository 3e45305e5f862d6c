/*
 * Finds the engine clip at a timeline spot and returns a ClipInfo holding the clip, its index in
 * the clip manager list and a progress time. The time-based lookups resolve the position through
 * ClipUtils.getScenePositionByTime on the storyboard. They return null unless that position falls
 * on a NORMAL clip. findClipByBean instead scans the clip list for an engine id equal to the
 * bean's. getPlayheadClip and getCurrentClip have identical bodies: both use the player's current
 * time.
 */
package app.timeline;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.ScenePosition;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;

import app.clip2.ClipUtils;

import androidx.annotation.Nullable;

/**
 * 时间轴片段查找工具类
 */
public class ClipFinder {

    /**
     * A mutable result holder: index is the position in getClipList(), and progress is the time
     * the lookup was made at, not the clip's start.
     */
    public static class ClipInfo {
        public ClipModelV2 clip;
        public int progress;
        public int index;
    }

    /**
     * 通过 ClipBean 查找 ClipModelV2
     */
    public static ClipInfo findClipByBean(IQEWorkSpace workSpace, ClipBean clipBean) {
        if (workSpace == null) {
            return null;
        }
        // The recorded progress is the player's current time, taken only to fill ClipInfo;
        // matching uses the engine id alone.
        int curProgress = workSpace.getPlayer().getControl().getCurrentTime();
        // The scan runs in list order, so with duplicate ids the lowest index wins; when no id
        // matches, the method returns null.
        for (int i = 0; i < workSpace.getClipManager().getClipList().size(); i++) {
            ClipModelV2 clipModelV2 = workSpace.getClipManager().getClipList().get(i);
            if (clipBean.engineId.equals(clipModelV2.getmUniqueId())) {
                ClipInfo info = new ClipInfo();
                info.clip = clipModelV2;
                info.progress = curProgress;
                info.index = i;
                return info;
            }
        }
        return null;
    }

    /**
     * 获取当前播放头的播放位置对应的片段
     */
    @Nullable
    public static ClipInfo getPlayheadClip(@Nullable IQEWorkSpace workSpace) {
        if (workSpace == null) {
            return null;
        }
        int curProgress = workSpace.getPlayer().getControl().getCurrentTime();
        ScenePosition scenePosition = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), curProgress);
        // Any clip type other than NORMAL at this time yields null, so callers must handle null
        // even for a valid workspace.
        if (scenePosition.mClipType != ClipModelV2.ClipType.NORMAL) {    // 只处理普通片段
            return null;
        }

        ClipInfo info = new ClipInfo();
        // The storyboard position index is used directly as the clip list index, which relies on
        // the two orderings matching for normal clips.
        info.clip = workSpace.getClipManager().getClipList().get(scenePosition.index);
        info.progress = curProgress;
        info.index = scenePosition.index;

        return info;
    }

    /**
     * 获取当前播放头的播放位置对应的片段
     */
    @Nullable
    public static ClipInfo getCurrentClip(@Nullable IQEWorkSpace workSpace) {
        if (workSpace == null) {
            return null;
        }
        // Same lookup as getPlayheadClip: the position comes from the player's current time.
        int curProgress = workSpace.getPlayer().getControl().getCurrentTime();
        ScenePosition scenePosition = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), curProgress);
        if (scenePosition.mClipType != ClipModelV2.ClipType.NORMAL) {    // 只处理普通片段
            return null;
        }

        ClipInfo info = new ClipInfo();
        info.clip = workSpace.getClipManager().getClipList().get(scenePosition.index);
        info.progress = curProgress;
        info.index = scenePosition.index;

        return info;
    }

    /**
     * 获取指定进度对应的片段
     */
    @Nullable
    public static ClipInfo getClipAtProgress(IQEWorkSpace workSpace, int progress) {
        if (workSpace == null) {
            return null;
        }
        // The caller's time is used instead of the player's; for example, progress 5000 landing in
        // the clip at index 2 gives ClipInfo{that clip, 5000, 2}.
        ScenePosition scenePosition = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), progress);
        if (scenePosition.mClipType != ClipModelV2.ClipType.NORMAL) {    // 只处理普通片段
            return null;
        }

        ClipInfo info = new ClipInfo();
        info.clip = workSpace.getClipManager().getClipList().get(scenePosition.index);
        info.progress = progress;
        info.index = scenePosition.index;

        return info;
    }
}
