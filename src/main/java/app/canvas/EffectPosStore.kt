package app.canvas

import app.tip.CommonUseCase
import app.timeline.ClipFinder
import com.dordeno.mobile.engine.model.effect.EffectPosInfo
import project.workspace.EditProject

class EffectPosStore(private val commonUseCase: CommonUseCase) : EffectPosProvider {
    override var effectPosInfo: EffectPosInfo? = null
    private var sceneBgPosInfo: EffectPosInfo? = null
    override var selectedItem: SelectedEffectItem? = null

    init {
        ClipFinder.getCurrentClip(EditProject.iQEWorkSpace)?.let {
            // The scene background position is read from the current clip; without a current clip,
            // effectPosInfo stays null.
            val sceneBgPosInfo = EffectPosInfo().apply { readScene(it.clip.getmSceneBgParamData()) }
            effectPosInfo = sceneBgPosInfo
        }
    }
}
