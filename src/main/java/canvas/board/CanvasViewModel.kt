/*
 * Forwards canvas frame, color, selection and edit-state requests to a CanvasFramePresenter built
 * on the same use case as the base class, and hands its Rx streams to callers unchanged. The
 * canvas board calls loadData and then initFrames after subscribing, selects frames by index, and
 * reads the effect position. cleanup releases the presenter.
 */
package canvas.board

import app.canvas.CanvasFramePresenter
import app.canvas.EditState
import app.tip.CleanupAware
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
 * 通过组合方式封装CanvasFramePresenter委托
 *
 * @param useCase 通用用例依赖（tipStateHolder）
 * @property delegate CanvasFramePresenter委托实例
 */
class CanvasViewModel(val useCase: CommonUseCase = TipStateHolder()) :
    BaseViewModel(useCase),
    CleanupAware {

    /**
     * All frame, color, selection and edit-state calls are forwarded to this presenter, which is
     * built from the same use case passed to the base class.
     */
    private val delegate = CanvasFramePresenter(useCase)

    init {
        initialize()
    }


    fun initialize() {
    }

    /**
     * loadData shows the presenter's editor; clearData hides it again.
     */
    fun loadData() {
        delegate.showEditor()
    }

    fun clearData() {
        delegate.hideEditor()
    }

    /**
     * Asks the presenter to check its default selection; the board calls this right after
     * loadData.
     */
    fun initFrames() {
        delegate.checkDefaultSelection()
    }

    // ━━━━━━━━━━━━━━━━━━━━━━ 代理函数 ━━━━━━━━━━━━━━━━━━━━━━

    val editState: EditState?
        get() = delegate.editState

    fun start() {
        delegate.start()
    }

    fun stop() {
        delegate.stop()
    }

    fun reset() {
        delegate.resetFrames()
    }

    fun setMode(mode: EditState?) {
        delegate.setMode(mode)
    }

    fun clearSelection() {
        delegate.clearSelectedFrame()
    }

    val selectedIndex: Int?
        get() = delegate.selectedFramePos

    /**
     * The nullable index and flag pass straight through; the board always passes true.
     */
    fun selectFrame(index: Int?, notifyChange: Boolean) {
        delegate.selectFrameByPos(index, notifyChange)
    }
    /**
     * Sets the value getEffectPosInfo returns, which the board uses as the misaToApi canvas target
     * at construction.
     */
    fun applyEffectPosInfo(info: EffectPosInfo?) {
        delegate.effectPos = info
    }

    fun cancel() {
        delegate.cancel()
    }

    fun observeSelectedIndex() = delegate.selectedColorIndexStream()

    fun observeCurrentIndex() = delegate.observeCurrentIndex()

    fun observeFrameIndex (): Observable<Int> = delegate.frameIndexStream()

    fun observeColorItems() = delegate.colorPagesStream()

    /**
     * Beans may carry a null position; the board filters those out.
     */
    fun observeFrameSelect(): Observable<MeIndexSelectBean> = delegate.frameSelectStream()

    fun observeFrameList(): Observable<List<MeFrameBean>> = delegate.frameListStream

    fun observeFrameItems() = delegate.framePagesStream()

    fun getEffectPosInfo(): EffectPosInfo? = delegate.effectPos
    fun getFrames() = delegate.frames


    fun observeColors() = delegate.colorListStream()

    fun getColors() = delegate.colors

    fun setColorIndex(index: Int) {
        delegate.setColorPos(index)
    }

    fun selectColor(index: Int?, notifyChange: Boolean) {
        delegate.selectColorByPos(index,notifyChange)
    }

    fun selectColorIndex(index: Int) {
        delegate.selectColorIndex(index)
    }

    fun clearMode() {
        delegate.clearMode()
    }

    /**
     * Same value as selectedIndex.
     */
    fun getFrameIndex(): Int? = delegate.selectedFramePos

    override fun cleanup() {
        delegate.release()
    }
}
