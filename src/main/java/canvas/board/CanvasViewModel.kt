package canvas.board

import app.canvas.CanvasDelegate
import app.canvas.EditState
import app.canvas.RecorderParamsHolder
import app.tip.CommonUseCase
import app.tip.TipStateHolder
import app.viewmodel.BaseViewModel

import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean
import com.velmetix.egm_editor.tab.canvas.bean.MeIndexSelectBean
import com.dordeno.mobile.engine.model.effect.EffectPosInfo

import io.reactivex.Observable

/**
 * Canvas ViewModel
 *
 * 封装了Canvas相关的业务逻辑和数据管理
 * 通过组合方式封装CanvasDelegate委托
 *
 * @param useCase 通用用例依赖（tipStateHolder）
 * @property delegate CanvasDelegate委托实例
 */
class CanvasViewModel(val useCase: CommonUseCase = TipStateHolder()) :
    BaseViewModel(useCase),
    RecorderParamsHolder {

    /**
     * All frame, color, selection and edit-state calls are forwarded to this delegate, which is
     * built from the same use case passed to the base class.
     */
    private val delegate = CanvasDelegate(useCase)

    init {
        initialize()
    }


    /**
     * Runs from init, so anything added here happens once when the provider first creates the view
     * model.
     */
    fun initialize() {
    }

    override fun loadData() {
        delegate.loadData()
    }

    override fun clearData() {
        delegate.clearData()
    }

    override fun initFrames() {
        delegate.initFrames()
    }

    // ━━━━━━━━━━━━━━━━━━━━━━ 代理函数 ━━━━━━━━━━━━━━━━━━━━━━

    override val editState: EditState?
        get() = delegate.editState

    override fun start() {
        delegate.start()
    }

    override fun stop() {
        delegate.stop()
    }

    override fun reset() {
        delegate.reset()
    }

    override fun setMode(mode: EditState?) {
        delegate.setMode(mode)
    }

    override fun clearSelection() {
        delegate.clearSelection()
    }

    override val selectedIndex: Int?
        get() = delegate.selectedIndex

    /**
     * Selecting with notifyChange true lets observers of the frame selection react, which the
     * board uses to scroll the list and record its baseline.
     */
    override fun selectFrame(index: Int?, notifyChange: Boolean) {
        delegate.selectFrame(index, notifyChange)
    }
    override fun applyEffectPosInfo(info: EffectPosInfo?) {
        delegate.applyEffectPosInfo(info)
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun observeSelectedIndex() = delegate.observeSelectedIndex()

    override fun observeCurrentIndex() = delegate.observeCurrentIndex()

    override fun observeFrameIndex (): Observable<Int> = delegate.observeFrameIndex()

    override fun observeColorItems() = delegate.observeColorItems()

    /**
     * Emissions may carry a null position; the board filters those out before scrolling.
     */
    override fun observeFrameSelect(): Observable<MeIndexSelectBean> = delegate.observeFrameSelect()

    override fun observeFrameList(): Observable<List<MeFrameBean>> = delegate.observeFrameList()

    override fun observeFrameItems() = delegate.observeFrameItems()

    /**
     * The board passes this position to the fake layer as the canvas target during setup, before
     * loadData runs, so it may still be null then.
     */
    override fun getEffectPosInfo(): EffectPosInfo? = delegate.getEffectPosInfo()
    override fun getFrames() = delegate.getFrames()


    override fun observeColors() = delegate.observeColors()

    override fun getColors() = delegate.getColors()

    override fun setColorIndex(index: Int) {
        delegate.setColorIndex(index)
    }

    override fun selectColor(index: Int?, notifyChange: Boolean) {
        delegate.selectColor(index,notifyChange)
    }

    override fun selectColorIndex(index: Int) {
        delegate.selectColorIndex(index)
    }

    override fun clearMode() {
        delegate.clearMode()
    }

    override fun getFrameIndex(): Int? = delegate.getFrameIndex()
}
