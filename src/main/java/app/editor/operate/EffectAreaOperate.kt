/*
 * Sets the area of one clip's scene background effect and switches the effect on, while undo puts
 * back the earlier area and on/off state. The first onExecute records whether the effect was
 * present and clones the overlay clip as a snapshot. applyEffectArea then writes an area into the
 * snapshot's scene data and pushes it to the storyboard, for both execute and undo. getModifyList
 * hands the snapshot on as the updated clip, and the refresh covers effects and clips at
 * clipIndex.
 */
package app.editor.operate

import app.clip2.EffectPropertyUtils
import app.storyboard3.ClipListUtils
import com.dordeno.mobile.engine.model.ClipModelV2
import com.dordeno.mobile.engine.model.effect.EffectPosInfo
import com.dordeno.mobile.engine.work.BaseOperate
import com.dordeno.mobile.engine.work.PlayerRefreshListener
import com.dordeno.mobile.engine.work.WorkEnvironment
import engine.operate.ClipOperate

class EffectAreaOperate(private val clipIndex: Int, targetEffectAreaInfo:EffectPosInfo, sourceEffectAreaInfo: EffectPosInfo?):ClipOperate() {
    /**
     * Both areas are cloned when the operation is built, so the operation works on clones rather
     * than on the caller's objects.
     */
    private val targetEffectArea = targetEffectAreaInfo.clone() as EffectPosInfo
    private val sourceEffectArea = sourceEffectAreaInfo?.clone() as? EffectPosInfo
    private var clipSnapshot: ClipModelV2? = null
    /**
     * Whether the effect existed before the first execute; undo sets the clip flag back to this
     * value.
     */
    private var wasPresent = false

    /**
     * Works on the clip snapshot taken by the first apply; without it, returns false. areaInfo is
     * only written when the snapshot has scene background data; a null area leaves that data as
     * it is.
     */
    private fun applyEffectArea(engineWork: WorkEnvironment, areaInfo: EffectPosInfo?, enable: Boolean): Boolean {
        val snapshot = clipSnapshot ?: return false
        val sceneBgParamData = snapshot.getmSceneBgParamData()
        sceneBgParamData?.let { areaInfo?.writeScene(it) }
        ClipListUtils.setClipFlag(engineWork.storyboard, clipIndex, enable)
        val ret = ClipListUtils.getEffectProps(engineWork.storyboard, clipIndex, -10, sceneBgParamData)
        if (ret == 0)
            clipSnapshot!!.setmSceneBgParamData(sceneBgParamData)
        return ret == 0
    }

    override fun onExecute(engineWork: WorkEnvironment): Boolean {
        // Only the first execute takes the snapshot and reads wasPresent; a redo keeps both, so
        // undo still returns to the state before the very first run.
        if (clipSnapshot == null) {
            wasPresent = EffectPropertyUtils.getEffectAt(ClipListUtils.getClipAt(engineWork.storyboard, clipIndex), -10, 0) != null
            // Any failure to read or clone the clip is swallowed and leaves clipSnapshot null;
            // applyEffectArea then returns false and getModifyList asks for a reload.
            try {
                val clipModelV2 =
                    engineWork.overlayManager.clipList[clipIndex] as ClipModelV2
                clipSnapshot = clipModelV2.clone()
            } catch (e: Throwable) {
            }
        }
        return applyEffectArea(engineWork, targetEffectArea, true)
    }

    override fun onUndo(engineWork: WorkEnvironment): Boolean {
        return applyEffectArea(engineWork, sourceEffectArea, wasPresent)
    }

    override fun getModifyList(): MutableList<BaseOperate.ModifyBase> {
        val list: MutableList<BaseOperate.ModifyBase> = ArrayList()
        val recModelList: MutableList<ClipModelV2> = ArrayList()
        clipSnapshot?.let { recModelList.add(it) }
        val modify = BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, recModelList)
        if (recModelList.size < 1) {
            modify.modifyType = BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD
        }
        list.add(modify)
        return list
    }

    override fun createRefreshOperate(engineWork: WorkEnvironment): PlayerRefreshListener.RefreshInfo {
        val refreshInfo = PlayerRefreshListener.RefreshInfo()
        refreshInfo.refreshType =
            PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL
        refreshInfo.clipIndex = clipIndex
        return refreshInfo
    }

    fun needsRebuild(): Boolean {
        return sourceEffectArea != null
    }

    fun keepsClip(): Boolean {
        return true
    }

    override fun getEffectType(): Int {
        return 30
    }

    fun isMergeable(): Boolean {
        return false
    }
}
