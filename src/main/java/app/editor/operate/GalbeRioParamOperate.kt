/*
 * Reads the face swap parameters of one clip into a field without changing the storyboard, so a
 * caller can pick up the result after the run. Its undo returns false, it is never merged or
 * rebuilt, and its refresh targets the clip at clipIndex.
 */
package app.editor.operate

import app.storyboard3.ClipListUtils
import com.dordeno.mobile.engine.work.BaseOperate
import com.dordeno.mobile.engine.work.PlayerRefreshListener
import com.dordeno.mobile.engine.work.WorkEnvironment
import engine.operate.ClipOperate
import jallarix.engine.clip.QEffect

/**
 * Read-only operation: apply loads the current face swap parameters of the clip so callers can
 * read them later through getGalbeRioParam.
 */
class GalbeRioParamOperate(private val clipIndex:Int):ClipOperate(){
    /**
     * Null until onExecute runs; after that it holds whatever ClipListUtils.getGalbeRioParam
     * returned, null included.
     */
    private var galbeRioParam:QEffect.QGalbeRioParam? = null
    fun getClipIndex():Int{
        return clipIndex
    }
    fun getGalbeRioParam(): QEffect.QGalbeRioParam? {
        return galbeRioParam
    }
    fun setGalbeRioParam(galbeRioParam: QEffect.QGalbeRioParam?) {
        this.galbeRioParam = galbeRioParam
    }

    override fun onExecute(engineWork: WorkEnvironment): Boolean {
        // Overwritten on every execute, so the field reflects the clip as of the last run, and a
        // value set through setGalbeRioParam is lost.
        galbeRioParam = ClipListUtils.getGalbeRioParam(engineWork.storyboard, clipIndex)
        return true
    }

    override fun onUndo(engineWork: WorkEnvironment): Boolean {
        return false
    }
    /**
     * Not kept on the undo stack, as it changes nothing that an undo could put back.
     */
    override fun supportUndo(): Boolean {
        return false
    }
    override fun getModifyList(): MutableList<BaseOperate.ModifyBase> {
        val modifyList = mutableListOf<BaseOperate.ModifyBase>()
        modifyList.add(BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, null))
        return modifyList
    }

    override fun createRefreshOperate(engineWork: WorkEnvironment): PlayerRefreshListener.RefreshInfo {
        val info = PlayerRefreshListener.RefreshInfo()
        info.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL
        info.clipIndex = clipIndex
        return info
    }
    fun isMergeable(): Boolean {
        return false
    }
    override fun getEffectType(): Int {
        return 49
    }
    fun needsRebuild(): Boolean {
        return false
    }
}
