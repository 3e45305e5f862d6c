/*
 * Splits one multi-trim into engine steps: the first remaining clip's trim values are applied to
 * the segment at segmentIndex, and any further clips are inserted right after it. The constructor
 * copies both clip lists. onExecute takes the head of the remainingClips copy, runs a
 * TrimSceneOperate over the source copy, and runs a ClipAddOperate only if that trim succeeds.
 * getModifyList and createRefreshOperate then ask the engine to update effects, reload clips and
 * reopen the player.
 */
package app.editor.operate;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.ArrayList;
import java.util.List;

import engine.operate.ClipOperate;

//将MultiTrimOperate 响应分解为clipOperate

public class MultiTrimOperate extends ClipOperate {

    public List<ClipModelV2> sourceClips;

    /**
     * Copy of the clips to apply; onExecute removes index 0 from it, so it must hold at least one
     * clip when onExecute runs, because remove(0) throws on an empty list.
     */
    public List<ClipModelV2> remainingClips;

    public int segmentIndex;

    public boolean keepSource = true;

    public boolean isLast = false;

    public int totalCount;

    public boolean autoReload = true;

    public MultiTrimOperate(List<ClipModelV2> source,
            int segmentIndex,
            boolean keepSource,
            List<ClipModelV2> remainingClips,
            boolean isLast)
    {
        this.isLast = isLast;
        // If cloning throws, the error is swallowed and the affected field stays null.
        try {
            if (source != null) {
                this.sourceClips = ClipModelV2.cloneClipModelLists(source);
            }
            if (remainingClips != null){
                this.remainingClips = ClipModelV2.cloneClipModelLists(remainingClips);
            }
        } catch (Throwable throwable) {
        }

        this.segmentIndex = segmentIndex;
        this.keepSource = keepSource;
        // Counted from the argument, so it keeps the original count after onExecute shrinks the
        // copy.
        totalCount = remainingClips.size();
    }

    public int getTotalCount() {
        return totalCount;
    }


    @Override
    public int getEffectType() {
        return 13;
    }


    public int getSegmentIndex() {
        return segmentIndex;
    }

    public void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }

    @Override
    public boolean onUndo(WorkEnvironment workEnv) {
        return false;
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        List<BaseOperate.ModifyBase> operations = new ArrayList<>();
        // Deletes the earlier effect copy, updates the current effect list (both inherited), then
        // flags a clip reload that names no specific clip.
        operations.add(new BaseOperate.EffectModify(BaseOperate.ModifyType.MODIFY_TYPE_DEL, effectListCopy));
        operations.add(new BaseOperate.EffectModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, effectList));
        operations.add(new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return operations;
    }

    @Override
    public boolean onExecute(WorkEnvironment workEnv) {
        boolean ret = false;

        ClipModelV2 c = remainingClips.remove(0);
        TrimSceneOperate firstTrim = new TrimSceneOperate(sourceClips, segmentIndex, c.getmSceneTrimStart(), c.getmSceneTrimLength());
        // If the trim fails, nothing is inserted, and the head clip has already been removed from
        // remainingClips.
        ret = firstTrim.execute(workEnv);
        if(!ret)
            return false;

        if(!remainingClips.isEmpty()){
            // With segmentIndex 2 and three remaining clips, the first clip trims segment 2 and
            // the other two are inserted from index 3.
            ClipAddOperate ao = new ClipAddOperate(segmentIndex + 1, remainingClips, false, false, false);
            ret = ao.execute(workEnv);
        }

        return ret;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment workEnvironment) {
        PlayerRefreshListener.RefreshParams params = new PlayerRefreshListener.RefreshParams();
        params.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return params;
    }

    /**
     * Mirrors autoReload, which stays true unless setAutoReload(false) is called.
     */
    public boolean enabled() {
        return autoReload;
    }
}
