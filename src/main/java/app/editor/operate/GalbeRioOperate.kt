/*
 * Writes face swap parameters into one overlay clip through ClipListUtils, either merging a new
 * set of faces with those already on the clip or, on undo, writing back restoreSwapInfo.
 * applyGalbeRio handles both directions and fills affectedClips with the clip only on success, and
 * getModifyList reports that list. The flags fixed at construction steer the undo stack: a reset
 * does its own undo and is never merged, and a reset or update asks for a rebuild.
 */
package app.editor.operate

import app.storyboard3.ClipListUtils
import com.dordeno.mobile.engine.model.ClipModelV2
import com.dordeno.mobile.engine.work.BaseOperate
import com.dordeno.mobile.engine.work.PlayerRefreshListener
import com.dordeno.mobile.engine.work.WorkEnvironment
import engine.operate.ClipOperate
import java.util.LinkedList
import jallarix.engine.clip.QEffect

/**
 * Clip operation that merges, replaces or clears the face swap parameters of one overlay clip.
 * A reset's undo writes restoreSwapInfo back, and null there clears the swap; any other is undone
 * by putting back the storyboard as it stood before it ran (BaseOperate.undo).
 */
class GalbeRioOperate(private val swapInfo:QEffect.QGalbeRioParam, private val clipIndex:Int,
                      private val refreshGroup:Int, private val isReset:Boolean,
                      private val isUpdate:Boolean, private val deletedFaceIds: ArrayList<Int>,
                      private val isRestore: Boolean, private val restoreSwapInfo: QEffect.QGalbeRioParam?) : ClipOperate() {
    /**
     * Cleared at the start of every apply, so it holds the clip only when the latest apply
     * succeeded; after a failure an empty list is passed on as the update.
     */
    private var affectedClips: MutableList<ClipModelV2> = mutableListOf()
    fun isReset():Boolean{
        return isReset
    }
    fun isUpdate():Boolean{
        return isUpdate
    }
    fun isRestore():Boolean{
        return isRestore
    }
    @Suppress("UNCHECKED_CAST")
    fun applyGalbeRio(engineWork: WorkEnvironment, isApply:Boolean): Boolean {
        affectedClips.clear()
        val clip = engineWork.overlayManager.clipList[clipIndex] as ClipModelV2
        if(isApply){
            
            if(swapInfo == null){
                return false
            }
            val oldGalbeRioParam = ClipListUtils.getGalbeRioParam(engineWork.storyboard, clipIndex)
            // When the clip has no faces yet, swapInfo is written as it is, with no merge.
            if(oldGalbeRioParam == null || oldGalbeRioParam.faceCount == 0){
                if(ClipListUtils.setGalbeRioParam(engineWork.storyboard, clipIndex, swapInfo)!= 0){
                    return false
                }else{
                    affectedClips.add(clip)
                    return true
                }
            }else{
                // Merge: the new faces come first, then each old face whose id is not in the new
                // set. Example: new ids 1,2, old ids 2,3,4 and deleted 4 give faces 1,2,3 with
                // faceCount 3.
                val faceIdList = LinkedList<Int>()
                val cacheList = ArrayList<QEffect.QGalbeRioInfo>()
                //本次应用的信息
                for (index in 0 until swapInfo.faceCount){
                    val info = swapInfo.galbeRioInfo[index]
                    faceIdList.add(info.faceId)
                    cacheList.add(info)
                }
                //增加保留项
                for (index in 0 until oldGalbeRioParam.faceCount){
                    val info = oldGalbeRioParam.galbeRioInfo[index]
                    // With deletions pending, old faces listed in deletedFaceIds are dropped as
                    // well; without them, old faces are kept only when the new set is non-empty,
                    // so an empty swapInfo with no deletions keeps nothing.
                    if(deletedFaceIds.isNotEmpty()){
                        if(!faceIdList.contains(info.faceId) && !deletedFaceIds.contains(info.faceId)){
                            cacheList.add(info)
                        }
                    }else{
                        if(faceIdList.isNotEmpty() && !faceIdList.contains(info.faceId)){
                            cacheList.add(info)
                        }
                    }
                }
                if(cacheList.isNotEmpty()){
                    val galbeRioParam = QEffect.QGalbeRioParam()
                    galbeRioParam.faceCount = cacheList.size
                    galbeRioParam.galbeRioInfo = cacheList.toTypedArray()
                    if(ClipListUtils.setGalbeRioParam(engineWork.storyboard, clipIndex, galbeRioParam)!= 0){
                        return false
                    }else{
                        affectedClips.add(clip)
                        return true
                    }
                }

                // Nothing is left after the merge: the apply succeeds only when deletions were
                // asked for and getEffectIndex returns 0 (for example new set empty, old ids 4,
                // deleted 4); with no deletions it fails.
                if(deletedFaceIds.isNotEmpty()){
                    if(ClipListUtils.getEffectIndex(engineWork.storyboard, clipIndex) != 0){
                        return false
                    }
                    affectedClips.add(clip)
                    return true
                }
                return false

            }
        }else{
            // Undo path; both branches count as success only on a 0 return.
            if(restoreSwapInfo != null){
                val error = ClipListUtils.setGalbeRioParam(engineWork.storyboard, clipIndex, restoreSwapInfo)
                if(error != 0){
                    return false
                }
                affectedClips.add(clip)
                return true
            }else{
                val error = ClipListUtils.getEffectIndex(engineWork.storyboard, clipIndex)
                if(error != 0){
                    return false
                }
                affectedClips.add(clip)
                return true
            }

        }
    }
    /**
     * True when this step removes faces; with none, the merge never reaches the getEffectIndex
     * call.
     */
    fun hasDeletedFaces():Boolean {
        return deletedFaceIds.isNotEmpty()
    }
    override fun onExecute(engineWork: WorkEnvironment): Boolean {
        return applyGalbeRio(engineWork, true)
    }

    override fun onUndo(engineWork: WorkEnvironment): Boolean {
        return applyGalbeRio(engineWork,  false)
    }

    /**
     * The board's Done (a reset) runs after its picks are on the clip; its undo writes back the swap
     * the clip had when the board opened (restoreSwapInfo), not the storyboard as the picks left it.
     * When the board closes, the picks before it leave the undo stack (WorkDequeManager.cancelByTag),
     * so one undo takes back the whole session and a redo writes its faces again.
     */
    override fun undoesItself(): Boolean {
        return isReset
    }

    override fun getModifyList(): MutableList<BaseOperate.ModifyBase> {
        val modifyList = mutableListOf<BaseOperate.ModifyBase>()
        modifyList.add(BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, affectedClips))
        return modifyList
    }

    override fun createRefreshOperate(engineWork: WorkEnvironment): PlayerRefreshListener.RefreshInfo {
        val info = PlayerRefreshListener.RefreshInfo()
        info.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL
        // refreshGroup is carried in seekTime; no clipIndex is set on this refresh.
        info.seekTime = refreshGroup
        return info
    }

    override fun getEffectType(): Int {
        return 46
    }
    /**
     * Picks can merge with one another; a reset never merges.
     */
    fun isMergeable(): Boolean {
        return !isReset
    }
    fun needsRebuild(): Boolean {
        return isReset || isUpdate
    }
}
