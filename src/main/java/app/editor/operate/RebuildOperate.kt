package app.editor.operate

import app.storyboard3.ClipListUtils
import com.dordeno.mobile.engine.model.ClipModelV2
import com.dordeno.mobile.engine.work.BaseOperate
import com.dordeno.mobile.engine.work.PlayerRefreshListener
import com.dordeno.mobile.engine.work.WorkEnvironment
import engine.operate.ClipOperate

/**
 * Rebuilds one clip on the given track from its model through ClipListUtils.addClipModel; apply
 * and undo run the same rebuild.
 */
class RebuildOperate(private var clip: ClipModelV2?, private var trackIndex:Int):ClipOperate() {

    /**
     * isApply is ignored; both directions succeed only when addClipModel returns 0. A null
     * engineWork passes a null storyboard on.
     */
    private fun checkClip(engineWork: WorkEnvironment?, isApply:Boolean): Boolean {
        return ClipListUtils.addClipModel(engineWork?.storyboard, clip, trackIndex) == 0
    }

    override fun onExecute(engineWork: WorkEnvironment): Boolean {
        return checkClip(engineWork, true)
    }

    override fun onUndo(engineWork: WorkEnvironment): Boolean {
        return checkClip(engineWork, false)
    }

    override fun getModifyList(): MutableList<BaseOperate.ModifyBase> {
        val modifyList = mutableListOf<BaseOperate.ModifyBase>()
        modifyList.add(BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, null))
        return modifyList
    }

    /**
     * TYPE_REBUILD is requested with no index, so the refresh is not limited to this clip.
     */
    override fun createRefreshOperate(engineWork: WorkEnvironment): PlayerRefreshListener.RefreshInfo {
        val info = PlayerRefreshListener.RefreshInfo()
        info.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD
        return info
    }

    override fun getEffectType(): Int {
        return 50
    }
    /**
     * Each rebuild stays its own step and never merges with others.
     */
    fun isMergeable(): Boolean {

        return false
    }
    fun needsRebuild(): Boolean {
        return false
    }
}
