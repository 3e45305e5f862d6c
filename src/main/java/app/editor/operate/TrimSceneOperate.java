/*
 * Trims one storyboard clip to a start and length, and records a copy of its model carrying the
 * new trim values. The constructor copies the clip models. onExecute reads the engine clip at
 * clipIndex, writes the start and length into its range property, then clones the copied model at
 * that index and sets the same values on the clone. The result is true only when the engine's
 * range write returns 0.
 */
package app.editor.operate;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.List;

import engine.operate.ClipOperate;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;

public class TrimSceneOperate extends ClipOperate {
    public int clipIndex;
    public int trimStart;

    public int trimLength;
    public List<ClipModelV2> clonedClips;
    public ClipModelV2 trimmedClip;

    public TrimSceneOperate(List<ClipModelV2> clips, int clipIndex, int trimStart, int trimLength) {
        this.clipIndex = clipIndex;
        this.trimStart = trimStart;
        this.trimLength = trimLength;
        // A failed or null copy leaves clonedClips null, and execute then returns false without
        // trimming the engine clip.
        try {
            if (clips != null) {
                clonedClips = ClipModelV2.cloneClipModelLists(clips);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Null until onExecute has cloned the model.
     */
    public ClipModelV2 getTrimmedClip() {
        return trimmedClip;
    }

    public int getTrimStart() {
        return trimStart;
    }

    @Override
    public int getEffectType() {
        return 3;
    }

    @Override
    public boolean onUndo(WorkEnvironment workEnv) {
        return false;
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        return null;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment workEnv) {
        return null;
    }

    @Override
    public boolean onExecute(WorkEnvironment workEnv) {
        if (clonedClips == null) {
            return false;
        }
        //裁剪当前scene
        QClip clip = workEnv.getStoryboard().getClip(clipIndex);
        float speed = (float) clip.getProperty(12293);
        // the converted position is not used
        QUtils.convertPosition(trimLength, speed, true);

        QRange range = (QRange) clip.getProperty(12292);
        // Only the engine range is clamped: a trimStart of -40 writes 0 here, while trimmedClip
        // below still records -40.
        range.set(0, trimStart < 0 ? 0 : trimStart);
        range.set(1, trimLength);
        int ret = clip.setProperty(12292, range);

        try {
            // clipIndex must also be valid in the copied list. The model is built even when
            // setProperty failed, and a clone failure leaves trimmedClip null without changing the
            // returned result.
            trimmedClip = clonedClips.get(clipIndex).clone();
            trimmedClip.setmSceneTrimStart(trimStart);
            trimmedClip.setmSceneTrimLength(trimLength);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ret == 0;
    }

    public boolean enabled() {
        return false;
    }
}
