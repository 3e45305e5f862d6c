package app.editor.operate

import com.dordeno.mobile.engine.work.BaseOperate
import com.dordeno.mobile.engine.work.PlayerRefreshListener
import com.dordeno.mobile.engine.work.WorkEnvironment
import operation.ClipOperate

/**
 * Requests a frame bitmap at bitmapPosition through the refresh info; it changes no clip data.
 */
class BitmapOperate(val bitmapPosition: Int) : ClipOperate() {

    override fun getModifyList(): MutableList<BaseOperate.ModifyData> {
        return mutableListOf<BaseOperate.ModifyData>().apply {
            add(BaseOperate.ClipModifyData(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, null))
        }
    }

    override fun getRefreshInfo(engineWork: WorkEnvironment): PlayerRefreshListener.RefreshInfo {
        val refreshInfo = PlayerRefreshListener.RefreshInfo()
        refreshInfo.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_GET_BITMAP
        refreshInfo.index = bitmapPosition
        return refreshInfo
    }

    override fun getOperateType(): Int {
        return 48
    }

    /**
     * Nothing to do on the storyboard; the work happens through the TYPE_PLAYER_GET_BITMAP
     * refresh.
     */
    override fun apply(engineWork: WorkEnvironment): Boolean {
        return true
    }

    /**
     * Returns false because there is nothing to undo.
     */
    override fun undo(engineWork: WorkEnvironment): Boolean {
        return false
    }

    override fun isMergeable(): Boolean {
        return false
    }

    override fun needsRebuild(): Boolean {
        return false
    }
}
