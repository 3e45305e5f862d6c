/*
 * Keeps the canvas color list and its current selection in Rx subjects. loadColors fills the list
 * from the canvas data source. selectIndex sends a MeIndexSelectBean through a private publish
 * subject into selectedMeIndexBehavior. Two subscribers then derive the selected color, update the
 * isSelected flags on the shared beans, and store whether a color is set. restoreSelectedColor
 * reads that stored flag back and reselects the matching plain color.
 */
package app.canvas

import app.canvas.access.canvasDataSource
import app.clip4.ClipServices
import app.media.Optional
import app.storyboard.StoryboardServices
import app.tip.BaseUseCase
import app.tip.CommonUseCase
import com.velmetix.egm_editor.tab.canvas.bean.MeColorBean
import com.velmetix.egm_editor.tab.canvas.bean.MeIndexSelectBean
import io.reactivex.rxkotlin.addTo
import ktx.util.subscribeSingleIgnoreError
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import project.workspace.EditProject

internal class ColorUseCaseImpl(private val commonUseCase: CommonUseCase) : BaseUseCase(), ColorUseCase {

    override val colorListBehavior = BehaviorSubject.createDefault(listOf<MeColorBean>())

    override val selectedMeIndexBehavior = BehaviorSubject.create<MeIndexSelectBean>()

    override val selectedColorSubject = BehaviorSubject.create<Optional<MeColorBean>>()

    override val selectedIndexRelay = BehaviorSubject.create<Int>()

    private val selectedIndexSubject = PublishSubject.create<MeIndexSelectBean>()

    init {
        //转换为MeIndexSelectBean对象
        selectedIndexSubject.subscribe {
            selectedMeIndexBehavior.onNext(it)
        }.addTo(compositeDisposable)


        selectedMeIndexBehavior.subscribe {
            if (it.position != null) {
                // Indexes the loaded list directly, so a non-null position needs the list loaded
                // first; selectIndex has already checked the range.
                selectedColorSubject.onNext(Optional.of(colorList[it.position!!]))
            } else {
                selectedColorSubject.onNext(Optional.empty())
            }
        }.addTo(compositeDisposable)


        //处理是否选择颜色的问题。
        //将上层业务的 MeIndexSelectBean，转换成 ME颜色自己的业务逻辑
        selectedMeIndexBehavior.subscribe { selectBean ->
            var hasSelectedColor = false
            // Clears every previously selected bean and publishes each cleared index, so observers
            // of selectedIndexRelay can refresh old rows before the new one.
            colorList.apply {
                forEachIndexed { index, colorBean ->
                    if (colorBean.isSelected) {
                        colorBean.isSelected = false
                        publishIndex(index)
                    }
                }
            }.run {
                // A null position leaves all beans cleared and the stored flag false.
                if (selectBean.position != null) {
                    hasSelectedColor = true
                    this[selectBean.position!!].isSelected = true
                    publishIndex(selectBean.position!!)
                }
            }

            // Writes under the same storyboard key that restoreSelectedColor reads, so a later
            // restore knows whether a color was chosen.
            StoryboardServices.canvasParamStore.putBoolean(
                EditProject.iQEWorkSpace!!.storyboard,
                -1,
                "canvasIsSetColorOrBlur",
                hasSelectedColor
            )
        }.addTo(compositeDisposable)
    }

    override fun loadColors() {
        // Skips the fetch only when a non-empty list is present; the empty default still triggers
        // loading.
        if (colorListBehavior.hasValue() && colorListBehavior.value!!.isEmpty().not()) {
            return
        }

        //处理耗时请求在io线程
        canvasDataSource().getMeColor()
            .subscribeOn(Schedulers.io())
            .subscribeSingleIgnoreError {
                // Errors are ignored, so on failure the list stays empty and non-null selections
                // are rejected.
                colorListBehavior.onNext(it)
            }
            .addTo(compositeDisposable)
    }


    override val colorList: List<MeColorBean>
        get() = colorListBehavior.value!!

    override fun selectIndex(position: Int?, temp: Boolean) {
        // Null always passes to clear the selection; with five colors, positions 0 to 4 pass and 5
        // or -1 are dropped silently.
        if (position == null || (position >= 0 && position < colorList.size)) {
            selectedIndexSubject.onNext(MeIndexSelectBean(position))
        }
    }

    override val selectedPosition: Int?
        get() = if (selectedMeIndexBehavior.hasValue()) {
            selectedMeIndexBehavior.value!!.position
        } else {
            null
        }

    override fun restoreSelectedColor() {
        val project = ClipServices.clipService.sceneBg ?: return
        if (StoryboardServices.canvasParamStore.getBoolean(
                EditProject.iQEWorkSpace!!.storyboard,
                -1,
                "canvasIsSetColorOrBlur"
            ) == true
        ) {
            var selectedIndex = -1
            //重新设置背景
            if (android.text.TextUtils.isEmpty(project.externalSourcePath)) {
                if (project.blurLen == 0) {
                    // Matches the first type 0 bean whose color equals the first entry of
                    // colorArray.
                    selectedIndex = colorList.indexOfFirst {
                        it.type == 0 && it.color == project.colorArray[0]
                    }
                    if (selectedIndex == -1) {
                        resetSelection()
                        return
                    }
                } else {
                    resetSelection()
                    return
                }
            } else {
                resetSelection()
                return
            }
            selectIndex(selectedIndex)
        }
    }

    override fun publishIndex(i:Int) {
        selectedIndexRelay.onNext(i)
    }
}
