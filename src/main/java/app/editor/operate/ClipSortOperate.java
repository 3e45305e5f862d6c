/*
 * Moves one clip from fromIndex to toIndex in the storyboard. A cloned clip list is used only to
 * validate both positions and compare the clips there. onExecute rejects out-of-range indices,
 * null models and a move onto the same unique id. It then stores a clone of the moving model in
 * movedClip and calls ClipUtils.moveClipTo. getModifyList reads movedClip, so it reports a sort
 * only after onExecute cloned successfully, and otherwise asks for a reload. The player is
 * reopened rather than rebuilt.
 */
package app.editor.operate;

import engine.operate.ClipOperate;
import app.storyboard3.ClipListUtils;
import app.clip2.ClipUtils;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ClipSortOperate extends ClipOperate {
    public int fromIndex;
    public int toIndex;
    /**
     * Exposed through isReverse; getModifyList uses the superclass isReversed() instead of this
     * field.
     */
    public boolean reverse;
    public List<ClipModelV2> clips;

    /**
     * Null until onExecute clones the source clip; getModifyList uses it to choose between a sort
     * and a reload.
     */
    public ClipModelV2 movedClip;

    public ClipSortOperate(List<ClipModelV2> clips, int fromIndex, int toIndex, boolean reverse) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.reverse = reverse;
        if (null != clips) {
            try {
                this.clips = ClipModelV2.cloneClipModelLists(clips);
            } catch (Throwable ex) {
            }
        }
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        List<BaseOperate.ModifyBase> operates = new ArrayList<>();
        if (null != movedClip) {
            List<ClipModelV2> clips = new ArrayList<>();
            clips.add(movedClip);
            BaseOperate.ClipModify modifyClipOperation = new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_SORT, null);
            // Reversing swaps the endpoints. Example: a move from 1 to 4 is reported as index 4,
            // toIndex 1.
            if (isReversed()) {
                modifyClipOperation.index = toIndex;
                modifyClipOperation.toIndex = fromIndex;
            } else {
                modifyClipOperation.index = fromIndex;
                modifyClipOperation.toIndex = toIndex;
            }
            operates.add(modifyClipOperation);
        } else {
            BaseOperate.ClipModify modifyClipOperation = new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD, null);
            operates.add(modifyClipOperation);
        }
        operates.add(new BaseOperate.OperateIdModify(getOperateId()));
        if (!isReloadOnly()) {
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
        // Sorting reopens the player instead of rebuilding it, and sets no seek time.
        refreshParams.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshParams;
    }

    /**
     * Bounds come from the cached clip list, not the storyboard. For size 3, only 0 to 2 pass.
     */
    private boolean isOutOfRange(int index) {
        return index < 0 || index >= clips.size();
    }

    @Override
    public boolean onExecute(WorkEnvironment context) {
        // The null check comes first so isOutOfRange never reads a null list.
        if (null == clips || isOutOfRange(fromIndex) || isOutOfRange(toIndex)) {
            return false;
        }

        ClipModelV2 clipFrom = clips.get(fromIndex);
        ClipModelV2 clipTo = clips.get(toIndex);
        new StringBuilder().append("operateRun:").append(fromIndex).append(",").append(toIndex);
        if (null == clipFrom || null == clipTo) {
            return false;
        }

        // Equal unique ids (for example fromIndex == toIndex) mean there is nothing to move, so
        // the operation fails.
        if (clipFrom.getmUniqueId().equals(clipTo.getmUniqueId())) {
            return false;
        }

        try {
            // If cloning throws, movedClip keeps its previous value, null on a first run.
            movedClip = clipFrom.clone();
        } catch (Throwable ex) {
        }
        // The live storyboard clip at fromIndex is moved; success only when moveClipTo returns 0.
        // The cached clips list itself is not reordered.
        boolean moveSuccess = ClipUtils.moveClipTo(context.getStoryboard(), ClipListUtils.getClipAt(context.getStoryboard(), fromIndex), toIndex) == 0;
        new StringBuilder().append("getClipList.size():").append(context.getOverlayManager().getClipList().size())
                .append(",result:").append(moveSuccess);
        return moveSuccess;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    public boolean isReverse() {
        return reverse;
    }

    @Override
    public int getEffectType() {
        // Type code 2 for sorting.
        return 2;
    }

    @Override
    public boolean onUndo(WorkEnvironment context) {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }
}
