/*
 * Changes nothing in the storyboard and exists for its refresh: onExecute always succeeds, and the
 * refresh asks the player to refresh the screen and rebind, with rebindScreen deciding whether the
 * secondary preview is used. Its undo returns false and it never asks for a rebuild.
 */
package app.editor.operate

import com.dordeno.mobile.engine.work.BaseOperate
import com.dordeno.mobile.engine.work.PlayerRefreshListener
import com.dordeno.mobile.engine.work.WorkEnvironment
import engine.operate.ClipOperate

class ScreenRebindOperate(private val rebindScreen:Boolean):ClipOperate() {
    override fun getModifyList(): MutableList<BaseOperate.ModifyBase> {
        val modifyList = mutableListOf<BaseOperate.ModifyBase>()
        modifyList.add(BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, null))
        return modifyList
    }

    override fun createRefreshOperate(engineWork: WorkEnvironment): PlayerRefreshListener.RefreshInfo {
        val info = PlayerRefreshListener.RefreshInfo()
        info.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_SCREEN_AND_REBIND
        // rebindScreen goes straight into useSecondaryPreview.
        info.useSecondaryPreview = rebindScreen
        return info
    }

    override fun getEffectType(): Int {
        return 47
    }

    override fun onExecute(engineWork: WorkEnvironment): Boolean {
        return true
    }

    override fun onUndo(engineWork: WorkEnvironment): Boolean {
        return false
    }

    fun needsRebuild(): Boolean {
        return false
    }
}
