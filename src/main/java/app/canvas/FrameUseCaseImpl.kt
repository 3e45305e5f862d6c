/*
 * Manages the canvas frame list and which frame is selected, using Rx subjects. selectIndex feeds
 * indexSubject, which relays into indexSelectBehavior. One subscriber turns user selections into a
 * frame choice; another updates the frames' isSelected flags, publishes each changed index and
 * saves whether a non-first frame is set. The chosen frame then updates the effect clip's end
 * value. loadFrames fills the list once from the data source. restoreSelectionFromStoryboard
 * rebuilds the selection from the saved flag and the clip's current values.
 */
package app.canvas

import app.canvas.access.canvasDataSource
import app.clip4.ClipServices
import app.media.Optional
import app.storyboard.StoryboardServices
import app.tip.BaseUseCase
import app.tip.CommonUseCase
import app.tracker.FrameEventTracker
import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean
import com.velmetix.egm_editor.tab.canvas.bean.MeIndexSelectBean
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import project.workspace.EditProject
import kotlin.math.abs

class FrameUseCaseImpl(private val commonUseCase: CommonUseCase) : BaseUseCase(), FrameUseCase {
    private val indexSubject = PublishSubject.create<MeIndexSelectBean>()
    /**
     * Starting with an empty list keeps the value non-null, so the !! in getFrames holds even
     * before loadFrames succeeds.
     */
    private val frameListSubject = BehaviorSubject.createDefault(emptyList<MeFrameBean>())
    private val indexSelectBehavior = BehaviorSubject.create<MeIndexSelectBean>()
    private val frameOptionalBehavior = BehaviorSubject.create<Optional<MeFrameBean>>()

    init {
        indexSubject
            .subscribe { indexSelectBehavior.onNext(it) }
            .addTo(compositeDisposable)

        // Only user selections reach frameOptionalBehavior. A null position publishes empty, and
        // the filter below drops it, so clearing the selection leaves the effect clip unchanged.
        indexSelectBehavior
            .subscribe {
                if (!it.isUserSelect) {
                    return@subscribe
                }
                frameOptionalBehavior.onNext(
                    it.position?.let { Optional.of(getFrames()[it]) } ?: Optional.empty()
                )
            }
            .addTo(compositeDisposable)

        // Runs for every selection, including non-user ones. Each frame that was selected is
        // cleared and its index republished, so listeners can redraw it. Only then is the new
        // frame marked. The saved flag is false only for position 0; for example, selecting 2
        // stores true.
        indexSelectBehavior
            .subscribe {
                getFrames().forEachIndexed { index, frame ->
                    if (frame.isSelected) {
                        frame.isSelected = false
                        publishSelectedIndex(index)
                    }
                }
                val position = it.position ?: return@subscribe
                getFrames()[position].isSelected = true
                publishSelectedIndex(position)
                StoryboardServices.canvasParamStore.putBoolean(
                    EditProject.iQEWorkSpace!!.storyboard,
                    -1,
                    "canvasIsSetFrame",
                    position != 0
                )
            }
            .addTo(compositeDisposable)

        frameOptionalBehavior
            .filter { optional -> optional.isPresent() }
            .map { optional -> optional.get() }
            .subscribe { meFrameBean ->
                if (meFrameBean.type == MeFrameBean.Type.NONE) {
                    FrameEventTracker.onFrameSelected("original")
                } else {
                    FrameEventTracker.onFrameSelected(meFrameBean.ratioStr)
                }
                // A NONE frame sets the end value back to the start value, and a NORMAL frame uses
                // its own ratio. Any other type leaves ratio null, so nothing is executed.
                var ratio: Float? = null
                if (meFrameBean.type == MeFrameBean.Type.NONE) {
                    ratio = ClipServices.getEffectClipService().getStartValue()
                }
                if (meFrameBean.type == MeFrameBean.Type.NORMAL) {
                    ratio = meFrameBean.ratio
                }
                if (ratio != null) {
                    ClipServices.getEffectClipService().updateEndValue(ratio).build().execute()
                }
            }
            .addTo(compositeDisposable)
    }

    override fun getFrameList() = frameListSubject
    override fun getFrameOptionalBehaviorSubject() = frameOptionalBehavior
    override fun getFrames() = getFrameList().value!!

    override fun selectIndex(position: Int?, isUserSelect: Boolean) {
        // An out-of-range index is ignored without emitting, while null passes through and clears
        // the selection.
        if (position != null && (position !in getFrames().indices)) return
        indexSubject.onNext(MeIndexSelectBean(position, isUserSelect))
    }

    override fun loadFrames() {
        // Loading is skipped only once a non-empty list exists. If a load returns an empty list,
        // the next call loads again. Errors are swallowed, and the list is pushed from the io
        // thread.
        if (getFrameList().hasValue() && getFrameList().value!!.isNotEmpty()) {
            return
        }
        canvasDataSource()
            .getMeFrame()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onSuccess = { list -> getFrameList().onNext(list) }, onError = { })
            .addTo(compositeDisposable)
    }

    override fun getSelectedPosition(): Int? {
        return if (indexSelectBehavior.hasValue()) indexSelectBehavior.value!!.position else null
    }

    override fun getIndexSelectBehaviorSubject() = indexSelectBehavior

    override fun restoreSelectionFromStoryboard() {
        try {
            resetSelection()
            val isSetFrame = StoryboardServices.canvasParamStore
                .getBoolean(
                    EditProject.iQEWorkSpace!!.storyboard,
                    -1,
                    "canvasIsSetFrame"
                )
            val qStart = ClipServices.getEffectClipService().getStartValue()
            val qEnd = ClipServices.getEffectClipService().getEndValue()
            // With no saved flag, frame 0 is restored only when start equals end, meaning no ratio
            // change is applied.
            if (isSetFrame == null || isSetFrame.not()) {
                if (qStart != null && qStart == qEnd) {
                    selectIndex(0)
                }
            } else {
                if (qEnd == null) return
                // Match the current ratio to a normal frame within a small tolerance
                val index = getFrames().indexOfFirst {
                    // For example, an end value of 1.77 matches a frame with ratio 1.78, because
                    // the difference of 0.01 is within 0.03. The first matching frame wins.
                    it.type == MeFrameBean.Type.NORMAL && abs(qEnd - it.ratio) <= 0.03
                }
                if (index == -1) return
                selectIndex(index)
            }
        } catch (e: Exception) {
        }
    }

    override fun publishSelectedIndex(index: Int) {
        _selectedIndexSubject.onNext(index)
    }

    private val _selectedIndexSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    override fun getSelectedIndexSubject(): BehaviorSubject<Int> {
        return _selectedIndexSubject
    }
}
