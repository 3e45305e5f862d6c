/*
 * Removes one clip, chosen by index, from the storyboard and describes the removal to the modify
 * pipeline. The constructor keeps a clone of the clip model. onExecute removes whatever storyboard
 * clip is currently at index. getModifyList reports a delete, or an add at index when isReversed()
 * is true, and falls back to a reload when no clone exists. createRefreshOperate rebuilds the
 * player and, unless skipRefresh is set, seeks near the clip that now occupies index.
 */
package app.editor.operate;

import engine.operate.ClipOperate;
import app.storyboard3.ClipListUtils;
import app.clip2.ClipUtils;
import app.clip2.StoryboardThemeHelper;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ClipDeleteOperate extends ClipOperate {
    public ClipModelV2 clip;
    public int index;
    /**
     * Suppresses only the seekTime; the rebuild refresh type is still set.
     */
    public boolean skipRefresh = false;


    public ClipDeleteOperate(int index, ClipModelV2 clip) {
        this.index = index;
        try {
            // A null clip throws here and is caught, leaving clip null, so onExecute returns false
            // and getModifyList reports a reload.
            this.clip = clip.clone();
        } catch (Throwable ex) {
        }
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        List<BaseOperate.ModifyBase> operates = new ArrayList<>();
        if (null != clip) {
            List<ClipModelV2> clips = new ArrayList<>();
            clips.add(clip);
            // When reversed, the same clone is re-added at its old index instead of deleted.
            if (!isReversed()) {
                operates.add(new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_DEL, clips));
            } else {
                BaseOperate.ClipModify modifyClipOperation = new BaseOperate.ClipModify(
                        BaseOperate.ModifyType.MODIFY_TYPE_ADD, clips);
                modifyClipOperation.index = index;
                operates.add(modifyClipOperation);
            }
        } else {
            operates.add(new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        }
        operates.add(new BaseOperate.OperateIdModify(getOperateId()));
        // Effects recorded in effectListCopy are deleted before effectList is applied as an
        // update; both lists come from the superclass.
        if (!isReloadOnly()) {
            BaseOperate.EffectModify deleteEffectsOperation = new BaseOperate.EffectModify(
                    BaseOperate.ModifyType.MODIFY_TYPE_DEL, effectListCopy);
            operates.add(deleteEffectsOperation);
            BaseOperate.EffectModify updateEffectsOperation = new BaseOperate.EffectModify(
                    BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, effectList);
            operates.add(updateEffectsOperation);
        } else {
            operates.add(new BaseOperate.EffectModify());
        }
        return operates;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment context) {
        PlayerRefreshListener.RefreshParams refreshParams = new PlayerRefreshListener.RefreshParams();
        refreshParams.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        if (!skipRefresh) {
            // Runs after removal, so the clip at index is the one that followed the deleted clip.
            // Example: deleting index 2 of 3 clips leaves a count of 2, which is not greater than
            // 2, so the seek falls back to the duration.
            refreshParams.seekTime = computeEndPosition(context, index);
        }
        return refreshParams;
    }

    /**
     * Same computation as ClipAddOperate.computeEndPosition: one past the start time of the clip
     * at insertIndex (shifted by a cover), or the duration when insertIndex is at or past the clip
     * count.
     */
    public static int computeEndPosition(WorkEnvironment context, int insertIndex) {
        int endPos;
        if (context.getStoryboard().getClipCount() > insertIndex) {
            // a cover clip in front shifts the index by one
            insertIndex += StoryboardThemeHelper.getThemeCover(context.getStoryboard()) != null ? 1 : 0;
            endPos = ClipUtils.getTimeByIndex(context.getStoryboard(), insertIndex) + 1;
        } else {
            endPos = context.getStoryboard().getDuration();
        }
        return endPos;
    }

    private boolean removeClip(WorkEnvironment context) {
        boolean result;
        if (index < 0 || null == clip) {
            result = false;
        } else {
            // The live storyboard clip at index is removed; success only when ClipUtils.removeClip
            // returns 0.
            result = ClipUtils.removeClip(context.getStoryboard(), ClipListUtils.getClipAt(context.getStoryboard(), index)) == 0;
        }
        return result;
    }

    @Override
    public boolean onExecute(WorkEnvironment context) {
        return removeClip(context);
    }

    public ClipModelV2 getClip() {
        return clip;
    }

    public int getIndex() {
        return index;
    }

    public boolean affectsFirstClip() {
        return index == 0;
    }

    @Override
    public int getEffectType() {
        // Type code 1 for deletion.
        return 1;
    }

    @Override
    public boolean onUndo(WorkEnvironment context) {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }
}
