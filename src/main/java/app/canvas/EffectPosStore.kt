/*
 * Keeps one effect position and one position listener in memory for the canvas. On construction,
 * if a current clip is found, it seeds the position from that clip's scene background data;
 * otherwise the position starts as null. The setters replace the stored values outright, and the
 * getters return whatever was last set.
 */
package app.canvas

import app.tip.CommonUseCase
import app.timeline.ClipFinder
import com.dordeno.mobile.engine.model.effect.EffectPosInfo
import project.workspace.EditProject

class EffectPosStore(private val commonUseCase: CommonUseCase) : EffectPositionHolder {
    private var effectPosInfo: EffectPosInfo? = null
    private var sceneBgPosInfo: EffectPosInfo? = null
    private var selectedItem: EffectPositionListener? = null

    init {
        // The stored position is a fresh EffectPosInfo filled by readScene, so later changes to it
        // do not go through the clip's own parameter object.
        ClipFinder.getCurrentClip(EditProject.iQEWorkSpace)?.let {
            val sceneBgPosInfo = EffectPosInfo().apply { readScene(it.clip.getmSceneBgParamData()) }
            effectPosInfo = sceneBgPosInfo
        }
    }

    override fun getEffectPos(): EffectPosInfo? = effectPosInfo

    override fun setEffectPos(effectPos: EffectPosInfo?) {
        effectPosInfo = effectPos
    }

    override fun getPositionListener(): EffectPositionListener? = selectedItem

    override fun setPositionListener(listener: EffectPositionListener?) {
        selectedItem = listener
    }
}
