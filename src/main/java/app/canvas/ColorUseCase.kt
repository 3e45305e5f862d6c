/*
 * The presenter's ColorSelector calls are implemented here as defaults that forward to a few
 * primitives: loadColors, selectIndex, restoreSelectedColor, and the subjects. The implementing
 * class supplies the primitives and keeps the subjects' state. Because the subjects are
 * BehaviorSubjects, a new subscriber at once gets the latest list, selection or index.
 */
package app.canvas

import com.velmetix.egm_editor.tab.canvas.bean.MeColorBean
import com.velmetix.egm_editor.tab.canvas.bean.MeIndexSelectBean
import app.media.Optional
import io.reactivex.Observable
import media.PageData
import io.reactivex.subjects.BehaviorSubject

/**
 * The background colour use case behind [ColorSelector]: the selector calls of the presenter map
 * onto the list, selection and index subjects that [ColorUseCaseImpl] keeps.
 */
interface ColorUseCase : ColorSelector {

    val colorListBehavior: BehaviorSubject<List<MeColorBean>>

    val selectedMeIndexBehavior: BehaviorSubject<MeIndexSelectBean>

    val selectedColorSubject: BehaviorSubject<Optional<MeColorBean>>

    val selectedIndexRelay: BehaviorSubject<Int>

    val colorList: List<MeColorBean>

    val selectedPosition: Int?

    fun loadColors()

    /**
     * Null clears the selection. temp carries the forced flag from selectColorByPos, while the
     * other callers pass false.
     */
    fun selectIndex(position: Int?, temp: Boolean = false)

    fun restoreSelectedColor()

    fun publishIndex(i: Int)

    fun resetSelection() {
        selectIndex(null)
    }

    /**
     * Loading comes first so that restoring the selection finds its index in the new list, not the
     * old one.
     */
    override fun refreshColors() {
        loadColors()
        restoreSelectedColor()
    }

    /**
     * Clearing and resetting both come down to selecting null.
     */
    override fun clearColors() {
        resetSelection()
    }

    override fun resetColors() {
        resetSelection()
    }

    override fun getColors(): List<MeColorBean> = colorList

    override fun colorListStream(): Observable<List<MeColorBean>> = colorListBehavior

    override fun colorSelectionStream(): Observable<MeIndexSelectBean> = selectedMeIndexBehavior

    /**
     * The forced flag is passed on as temp.
     */
    override fun selectColorByPos(position: Int?, forced: Boolean) {
        selectIndex(position, forced)
    }

    /**
     * Always a non-temporary selection.
     */
    override fun setColorPos(position: Int) {
        selectIndex(position)
    }

    override fun selectedColorIndexStream(): Observable<Int> = selectedIndexRelay

    override fun getSelectedColorPos(): Int? = selectedPosition

    /**
     * The whole list as one page.
     */
    override fun colorPagesStream(): Observable<PageData<MeColorBean>> = colorListBehavior.map { PageData(it) }

    /**
     * Ends the use case's subscriptions (BaseUseCase.release).
     */
    fun release()
}
