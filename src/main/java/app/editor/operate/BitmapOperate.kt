/*
 * An editing step whose only effect is the refresh it asks for: onExecute succeeds without
 * touching the storyboard, and createRefreshOperate tells the player to fetch the bitmap of the
 * clip at bitmapPosition. It reports a clip update with no clip list, its undo returns false, and
 * it is never merged or rebuilt.
 */
package app.editor.operate

import com.dordeno.mobile.engine.work.BaseOperate
import com.dordeno.mobile.engine.work.PlayerRefreshListener
import com.dordeno.mobile.engine.work.WorkEnvironment
import engine.operate.ClipOperate

class BitmapOperate(val bitmapPosition: Int) : ClipOperate() {

    override fun getModifyList(): MutableList<BaseOperate.ModifyBase> {
        return mutableListOf<BaseOperate.ModifyBase>().apply {
            add(BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, null))
        }
    }

    override fun createRefreshOperate(engineWork: WorkEnvironment): PlayerRefreshListener.RefreshInfo {
        val refreshInfo = PlayerRefreshListener.RefreshInfo()
        refreshInfo.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_GET_BITMAP
        // bitmapPosition is passed on as the refresh's clipIndex; nothing here checks it against
        // the clip count.
        refreshInfo.clipIndex = bitmapPosition
        return refreshInfo
    }

    override fun getEffectType(): Int {
        return 48
    }

    override fun onExecute(engineWork: WorkEnvironment): Boolean {
        return true
    }

    override fun onUndo(engineWork: WorkEnvironment): Boolean {
        return false
    }

    fun isMergeable(): Boolean {
        return false
    }

    /**
     * Not kept on the undo stack, as it changes nothing that an undo could put back.
     */
    override fun supportUndo(): Boolean {
        return false
    }

    fun needsRebuild(): Boolean {
        return false
    }
}
