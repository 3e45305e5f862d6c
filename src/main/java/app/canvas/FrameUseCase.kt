/*
 * The presenter's FrameSelector calls are implemented here as defaults that forward to loadFrames,
 * selectIndex, restoreSelectionFromStoryboard and the subject getters. The implementing class
 * supplies these and owns the subjects. Because they are BehaviorSubjects, late subscribers get
 * the current frame list, selection and index at once.
 */
package app.canvas

import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean
import com.velmetix.egm_editor.tab.canvas.bean.MeIndexSelectBean
import app.media.Optional
import io.reactivex.Observable
import media.PageData
import io.reactivex.subjects.BehaviorSubject

/**
 * The frame (canvas ratio) use case behind [FrameSelector]: the selector calls of the presenter
 * map onto the list, selection and index subjects that [FrameUseCaseImpl] keeps.
 */
interface FrameUseCase : FrameSelector {

    fun getFrameList(): BehaviorSubject<List<MeFrameBean>>

    fun getFrameOptionalBehaviorSubject(): BehaviorSubject<Optional<MeFrameBean>>

    /**
     * Null clears the selection. isUserSelect carries the forced flag from selectFrameByPos, while
     * the other callers pass false.
     */
    fun selectIndex(position: Int?, isUserSelect: Boolean = false)

    fun loadFrames()

    fun getSelectedPosition(): Int?

    fun getIndexSelectBehaviorSubject(): BehaviorSubject<MeIndexSelectBean>

    fun restoreSelectionFromStoryboard()

    fun publishSelectedIndex(index: Int)

    fun getSelectedIndexSubject(): BehaviorSubject<Int>

    fun resetSelection() {
        selectIndex(null)
    }

    /**
     * Frames are loaded first so that the storyboard's current ratio is matched against the new
     * list.
     */
    override fun refreshFrames() {
        loadFrames()
        restoreSelectionFromStoryboard()
    }

    /**
     * Reset and clear are the same here: selecting null.
     */
    override fun resetFrames() {
        resetSelection()
    }

    override fun clearSelectedFrame() {
        resetSelection()
    }

    override fun getFrameListStream(): Observable<List<MeFrameBean>> = getFrameList()

    override fun frameSelectStream(): Observable<MeIndexSelectBean> = getIndexSelectBehaviorSubject()

    /**
     * forced is passed on as isUserSelect.
     */
    override fun selectFrameByPos(index: Int?, forced: Boolean) {
        selectIndex(index, forced)
    }

    /**
     * Always treated as a non-user selection.
     */
    override fun setFramePos(position: Int) {
        selectIndex(position)
    }

    override fun frameIndexStream(): Observable<Int> = getSelectedIndexSubject()

    override fun getSelectedFramePos(): Int? = getSelectedPosition()

    /**
     * The whole list as one page.
     */
    override fun framePagesStream(): Observable<PageData<MeFrameBean>> = getFrameList().map { PageData(it) }

    /**
     * Ends the use case's subscriptions (BaseUseCase.release).
     */
    fun release()
}
