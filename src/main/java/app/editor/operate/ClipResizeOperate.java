/*
 * Sets the storyboard size to a target size, but only when a clip exists at index, then asks for a
 * full reload and a player rebuild. Execution checks the storyboard and the clip, then hands the
 * size to OperateTargetUtils.setStoryboardSize. The clip at index serves only as a guard and is
 * not modified here.
 */
package app.editor.operate;

import engine.operate.ClipOperate;
import app.storyboard3.ClipListUtils;
import app.clip2.OperateTargetUtils;

import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.storyboard.QStoryboard;

public class ClipResizeOperate extends ClipOperate {
    public int index;
    public VeMSize size;
    public boolean keepRatio;
    public int rotation;

    public ClipResizeOperate(int index, VeMSize size, boolean keepRatio, int rotation) {
        this.index = index;
        this.size = size;
        this.rotation = rotation;
        this.keepRatio = keepRatio;
    }

    @Override
    public boolean onExecute(WorkEnvironment context) {
        return applySize(context, index, size);
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        List<BaseOperate.ModifyBase> operates = new ArrayList<>();
        // A clip reload and an empty effect modify are reported regardless of whether execution
        // succeeded.
        operates.add(new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        operates.add(new BaseOperate.EffectModify());
        return operates;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment context) {
        PlayerRefreshListener.RefreshParams refreshParams = new PlayerRefreshListener.RefreshParams();
        // No seekTime is set, so the rebuild keeps no explicit position from this operation.
        refreshParams.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        return refreshParams;
    }

    private boolean applySize(WorkEnvironment context, int index, VeMSize targetSize) {
        QStoryboard storyboard = context.getStoryboard();
        if (null == storyboard) {
            return false;
        }
        // A missing clip at index stops here with false and nothing is changed.
        if (null == ClipListUtils.getClipAt(storyboard, index)) {
            return false;
        }
        // The method returns true once this call is made; the outcome of setStoryboardSize is not
        // read.
        OperateTargetUtils.setStoryboardSize(storyboard, targetSize);
        return true;
    }

    @Override
    public int getEffectType() {
        return 6;
    }

    @Override
    public boolean onUndo(WorkEnvironment context) {
        // Undo returns false without changing the size back.
        return false;
    }

    public boolean isEnabled() {
        return true;
    }
}
