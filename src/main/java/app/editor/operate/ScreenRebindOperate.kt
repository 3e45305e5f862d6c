package app.editor.operate

import com.dordeno.mobile.engine.work.BaseOperate
import com.dordeno.mobile.engine.work.PlayerRefreshListener
import com.dordeno.mobile.engine.work.WorkEnvironment
import operation.ClipOperate

/**
 * Only asks the player to refresh the screen, rebinding it when rebindScreen is true; the
 * storyboard is untouched.
 */
class ScreenRebindOperate(private val rebindScreen:Boolean):ClipOperate() {
    override fun getModifyList(): MutableList<BaseOperate.ModifyData> {
        val modifyList = mutableListOf<BaseOperate.ModifyData>()
        modifyList.add(BaseOperate.ClipModifyData(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, null))
        return modifyList
    }

    override fun getRefreshInfo(engineWork: WorkEnvironment): PlayerRefreshListener.RefreshInfo {
        val info = PlayerRefreshListener.RefreshInfo()
        info.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_SCREEN_AND_REBIND
        info.rebindScreen = rebindScreen
        return info
    }

    override fun getOperateType(): Int {
        return 47
    }

    /**
     * Nothing to change on the storyboard; the effect comes from the refresh type.
     */
    override fun apply(engineWork: WorkEnvironment): Boolean {
        return true
    }

    /**
     * False because there is nothing to undo.
     */
    override fun undo(engineWork: WorkEnvironment): Boolean {
        return false
    }

    override fun needsRebuild(): Boolean {
        return false
    }
}
