/*
 * Caches the first clip, last clip and duration of an engine's storyboard and keeps them in step
 * with engine operations. The constructor loads them at once; onOperate either reloads everything
 * or patches the transition info of the cached first and last clips. After release() the holder is
 * invalid, its getters return null or 0, and operations are ignored. All public methods are
 * synchronized on the instance.
 */
package storyboard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clip.StoryboardClipBuilder;
import app.clip2.OperateTargetUtils;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.HashMap;
import java.util.List;

public class ClipHolderImpl implements ClipHolder {
    @Nullable
    public WorkEnvironment engine;

    @Nullable
    public ClipModelV2 lastClip;

    @Nullable
    public ClipModelV2 firstClip;

    public long duration;

    /**
     * 是否是有效状态
     */
    public boolean valid;

    /**
     * Loads clips straight away, so the getters have values before any operation arrives.
     */
    public ClipHolderImpl(@NonNull WorkEnvironment engine) {
        this.engine = engine;
        this.valid = true;
        this.reloadClips();
    }

    @Override
    public synchronized void onOperate(BaseOperate operate) {
        // Failed operations, and any operation after release, leave the cache untouched.
        if (!operate.isSuccess() || !valid) {
            return;
        }
        List<BaseOperate.ModifyBase> modifyList = operate.getModifyList();
        if (modifyList == null) {
            return;
        }
        // A reload request wins over theme transitions: once any entry asks for a reload, the
        // remaining entries are skipped.
        for (BaseOperate.ModifyBase modifyBase : modifyList) {
            if (modifyBase instanceof BaseOperate.ReloadModify && modifyBase.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD) {
                // 需要重新加载时直接刷新首尾镜头和时长
                reloadClips();
                return;
            }
        }

        for (BaseOperate.ModifyBase modifyBase : modifyList) {
            if (modifyBase instanceof BaseOperate.ThemeCrossModify) {
                BaseOperate.ThemeCrossModify modifyThemeCrossOp = (BaseOperate.ThemeCrossModify) modifyBase;
                HashMap<String, TransInfo> themeTransMap = modifyThemeCrossOp.transMap;
                // A missing map ends the whole method, so later theme entries in the same list are
                // not applied.
                if (themeTransMap == null) {
                    return;
                }
                // Keys match by THEME_START or THEME_END or by clip id; if the first and last clip
                // share an id, the else-if means only the first clip gets the transition.
                for (String uniqueId : themeTransMap.keySet()) {
                    // THEME_START / THEME_END 分别对应第一个和最后一个影片的转场
                    if (firstClip != null && (uniqueId.equals("THEME_START") || uniqueId.equals(firstClip.getmUniqueId()))) {
                        TransInfo transInfo = themeTransMap.get(uniqueId);
                        if (firstClip != null && transInfo != null) {
                            firstClip.getmCrossInfo().save(transInfo);
                        }
                    } else if (lastClip != null && (uniqueId.equals("THEME_END") || uniqueId.equals(lastClip.getmUniqueId()))) {
                        TransInfo transInfo = themeTransMap.get(uniqueId);
                        if (lastClip != null && transInfo != null) {
                            lastClip.getmCrossInfo().save(transInfo);
                        }
                    }
                }
            }
        }
    }

    @Override
    public synchronized void reloadClips() {
        if (engine != null) {
            firstClip = StoryboardClipBuilder.buildClipWithoutCover(engine.getStoryboard());
            lastClip = StoryboardClipBuilder.buildClipWithCover(engine.getStoryboard());
            duration = OperateTargetUtils.getStoryboardKey(engine.getStoryboard());
        }
    }

    @Override
    public synchronized void release() {
        // Cached clips stay referenced; only the valid flag hides them from the getters.
        valid = false;
        engine = null;
    }

    @Override
    public synchronized long getDuration() {
        if (!valid) {
            return 0;
        }
        return duration;
    }

    @Nullable
    @Override
    public synchronized ClipModelV2 getLastClip() {
        if (!valid) {
            return null;
        }
        return lastClip;
    }

    @Nullable
    @Override
    public synchronized ClipModelV2 getFirstClip() {
        if (!valid) {
            return null;
        }
        return firstClip;
    }
}
