/*
 * Editing operation run for a new clip surface size. onExecute copies the first effect of group 50
 * and moves the copy to the default position computed for surfaceSize. It applies that position to
 * the storyboard and collects the copy in effectModels. It also checks whether the last clip is an
 * end film and a frame size can be found. getModifyList then reports the collected models as an
 * update to group 50; undo is not supported and no refresh info is built.
 */
package app.operate;

import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.clip2.EffectPropertyUtils;

import app.facedata.WaterMarkPositionUtil;

import app.storyboard3.ClipListUtils;
import app.clip2.OperateTargetUtils;

import engine.operate.ClipOperate;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.storyboard.QStoryboard;

public class ClipSurfaceSizeOp extends ClipOperate {

    public final static String TAG = "ClipOPAdjustSurfaceSize";

    public VeMSize surfaceSize;
    public VeMSize displaySize;
    public VeMSize sourceSize;
    public VeMSize targetSize;
    public VeMSize outputSize;

    public IQEWorkSpace.Listener workSpace;
    public List<EffectDataModel> effectModels = new ArrayList<>();

    public ClipSurfaceSizeOp(IQEWorkSpace.Listener workSpace
            , VeMSize sourceSize, VeMSize targetSize
            , VeMSize surfaceSize, VeMSize displaySize, VeMSize outputSize) {
        this.workSpace = workSpace;
        this.surfaceSize = surfaceSize;
        this.displaySize = displaySize;
        this.sourceSize = sourceSize;
        this.targetSize = targetSize;
        this.outputSize = outputSize;
    }

    /**
     * Returns false at once for zero clips, before clipCount - 1 is used as an index. Otherwise it
     * is true only when the last clip is marked as an end film and a frame size can be had.
     */
    public final boolean hasEndClipFilm(WorkEnvironment env) {
        QStoryboard storyboard = env.getStoryboard();
        int clipCount = ClipListUtils.getClipCount(storyboard);
        if (clipCount == 0) return false;
        if (!ClipListUtils.getClipModel(storyboard, clipCount - 1).isEndClipFilm()) return false;
        VeMSize frameSize = OperateTargetUtils.getOrComputeSize(env.getStoryboard());
        if (frameSize == null) return false;
        return true;
    }

    // Re-positions a copy of the first effect of group 50 for the new surface size
    public final boolean addAdjustedEffect(WorkEnvironment env) {
        List<EffectDataModel> list = env.getClipManager().getEffects(50);
        // No effects in group 50 means there is nothing to reposition.
        if (list == null || list.size() < 1) return false;
        EffectDataModel dataModel = null;
        // A failed clone is swallowed and leaves dataModel null, which the check below turns into
        // false.
        try {
            dataModel = list.get(0).clone();
        } catch (Throwable e) {
        }
        if (dataModel == null)
            return false;
        // Default position for this effect's file, fitted to the new surface size; null means none
        // could be made.
        EffectPosInfo defaultPosInfo = WaterMarkPositionUtil.createDefaultPosInfo(dataModel.getEffectPath(), surfaceSize);
        if (defaultPosInfo == null) return false;

        // Applies the position to index 0 of group 50 using the storyboard's frame size; any
        // non-zero code counts as failure, and nothing is added to effectModels.
        int ret = EffectPropertyUtils.applyPosInfoAt(env.getStoryboard(), 50, 0
                , defaultPosInfo, false, dataModel, OperateTargetUtils.getOrComputeSize(env.getStoryboard()));
        if (ret != 0) {
            return false;
        }
        // Keeps the view state's stored position in line with what was just applied, when the
        // model has a view state.
        if (dataModel.getmScaleRotateViewState() != null) {
            dataModel.getmScaleRotateViewState().effectPosInfo.save(defaultPosInfo);
        }
        effectModels.add(dataModel);
        return true;
    }

    @Override
    public boolean onExecute(WorkEnvironment env) {
        // Both checks always run; the operation succeeds if either holds.
        boolean hasSub = addAdjustedEffect(env);
        boolean hasEndClipFilm = hasEndClipFilm(env);
        if (!hasSub && !hasEndClipFilm) return false;

        return true;
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {

        List<BaseOperate.ModifyBase> items = new ArrayList<>();
        // When only the end-film check passed, effectModels is empty and this update carries no
        // models.
        items.add(new BaseOperate.EffectModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, 50, effectModels));
        return items;
    }

    @Override
    public boolean onUndo(WorkEnvironment env) {
        // Undo does nothing and reports failure, matching supportUndo returning false.
        return false;
    }

    @Override
    public boolean supportUndo() {
        return false;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment env) {
        return null;
    }

    @Override
    public int getEffectType() {
        return 33;
    }
}
