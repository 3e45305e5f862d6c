/*
 * Coordinates canvas editing by delegating frame, colour and effect-position selection to three
 * use cases built from the shared common use case, and by tracking which part of the canvas is
 * being edited. At construction it combines the frame list with a refresh signal, and each
 * combined emission re-selects the default frame. The presenter's release runs the base release
 * first, then releases the frame and colour use cases.
 */
package app.canvas

import app.media.PlaceHolder
import com.velmetix.egm_editor.tab.canvas.bean.MeIndexSelectBean
import app.tip.BaseUseCase
import app.tip.CommonUseCase
import project.workspace.EditProject
import app.storyboard.StoryboardServices
import app.timeline.ClipFinder
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.addTo

class CanvasFramePresenter(
    private val commonUseCase: CommonUseCase,
    private val IFrameUseCase: FrameUseCase = FrameUseCaseImpl(commonUseCase),
    private val IColorUseCase: ColorUseCase = ColorUseCaseImpl(commonUseCase),
    private val IResizeUseCase: EffectPositionHolder = EffectPosStore(commonUseCase),
) : BaseUseCase(),
    EditorController, FrameSelector by IFrameUseCase,
    ColorSelector by IColorUseCase,
    EffectPositionHolder by IResizeUseCase {

    /**
     * Emits only from hideEditor. combineLatest waits until both sources have emitted once, so no
     * default frame is selected before the first hideEditor call.
     */
    private val frameSubject = PublishSubject.create<PlaceHolder>()

    init {
        // Re-select the default frame whenever the frame list changes or a refresh is requested
        Observable.combineLatest(
            frameListStream,
            frameSubject,
            BiFunction(FrameListCombiner)
        ).subscribe {
            // The combined value is always the placeholder, so only the arrival of an emission
            // matters here.
            EditorController.EditorDefaults.selectDefaultFrame(this)
        }.addTo(compositeDisposable)
    }

    /**
     * Restores the saved colour only when a colour, blur or pattern flag is set and a current clip
     * exists; otherwise colours are cleared. Null flags count as unset. Example: colour flag null,
     * pattern flag true, clip present: restore.
     */
    fun checkDefaultSelection() {
        try {
            val isColorOrBlurSet = StoryboardServices.canvasParamStore.getBoolean(EditProject.iQEWorkSpace!!.storyboard,-1,"canvasIsSetColorOrBlur")
            val isPatternSet = StoryboardServices.canvasParamStore.getBoolean(EditProject.iQEWorkSpace!!.storyboard,-1,"canvasIsSetPattern")
            // && binds tighter than ||, so this reads as (neither flag set) || (no current clip).
            if ((isColorOrBlurSet==null||!isColorOrBlurSet) && (isPatternSet==null||!isPatternSet) || ClipFinder.getCurrentClip(EditProject.iQEWorkSpace)==null){
                clearColors()
                return
            }
            IColorUseCase.restoreSelectedColor()
        } catch (e: Exception) {
            // Any failed lookup, such as a null workspace hitting !!, falls back to cleared
            // colours.
            clearColors()
        }
    }

    /**
     * The part of the canvas being edited, set by setMode; null when no edit is running.
     */
    var editState: EditState? = null
        private set

    fun setMode(mode: EditState?) {
        editState = mode
    }

    fun clearMode() {
        setMode(null)
    }

    /**
     * An edit starts on the frame list, which the board shows first; a mode already set is kept.
     */
    fun start() {
        if (editState == null) {
            setMode(EditState.FRAME)
        }
    }

    fun stop() {
        clearMode()
    }

    /**
     * Cancelling drops the frame selected during the edit, then ends it.
     */
    fun cancel() {
        clearSelectedFrame()
        clearMode()
    }

    fun observeCurrentIndex(): Observable<MeIndexSelectBean> = colorSelectionStream()

    fun selectColorIndex(index: Int) {
        selectColorByPos(index, false)
    }

    override fun showEditor() {
        // Frames are refreshed before colours.
        refreshFrames()
        refreshColors()
    }

    override fun hideEditor() {
        frameSubject.onNext(PlaceHolder.instance)
    }

    override fun attach() {
    }

    override fun cleanup() {
        release()
    }

    override fun release() {
        super.release()
        IFrameUseCase.release()
        IColorUseCase.release()
    }
}
