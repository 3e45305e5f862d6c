/*
 * Shows a board for picking a canvas frame preset and adjusting the canvas area of the current
 * clip, driven by a CanvasViewModel shared at activity scope. Construction inflates the layout,
 * points misaToApi at the ViewModel's effect position, wires a horizontal frame list and
 * subscribes to frame list, item-refresh and selection streams before asking the ViewModel for
 * data. When a workspace arrives, a backup is registered under ratioTag, preview is paused and the
 * canvas size and clip scene position are snapshotted. Area edits go into editPosInfo and onto the
 * current clip. Cancel or back restores the initial selection and rolls back to the backup if
 * anything changed.
 */
package canvas.board

import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.editor.operate.EffectAreaOperate
import app.media.BehaviorEventNames
import app.media.DebouncedClickListener
import app.timeline.ClipFinder

import com.velmetix.egm_editor.R
import com.velmetix.egm_editor.board.effect.fake.IMisaToApi
import com.velmetix.egm_editor.tab.canvas.adapter.FrameAdapter
import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean
import com.velmetix.egm_editor.tab.canvas.bean.MeIndexSelectBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welvilio.face.base.module.edit.bean.BoardType
import com.dordeno.mobile.engine.model.effect.EffectPosInfo
import com.dordeno.mobile.engine.project.IQEWorkSpace
import com.dordeno.jallarix.base.bean.engine.VeMSize
import com.jallarix.support.ktx.observeOnMainThread

import editor.board.tab.BaseBoard

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import ktx.util.dpToPxInt

/**
 * 画布編集面板
 *
 * 功能:
 * - 显示画布
 * - 提供画布尺寸预设
 * - 编辑画布内容
 */
class CanvasBoardTab(params: HashMap<Class<*>, Any>?) : BaseBoard(params) {

    private lateinit var doneButton: androidx.appcompat.widget.AppCompatImageView
    private lateinit var cancelButton: androidx.appcompat.widget.AppCompatImageView
    private lateinit var frameList: RecyclerView
    private lateinit var frameAdapter: BaseQuickAdapter<MeFrameBean, com.chad.library.adapter.base.BaseViewHolder>
    private var frameLayoutManager: LinearLayoutManager? = null
    private var contentLayout: ConstraintLayout? = null

    /**
     * Scene position of the playhead clip, read in onWorkSpaceChanged; stays null when there is no
     * clip, and isCanvasChanged then ignores position changes.
     */
    private var sceneEffectPosInfo: EffectPosInfo? = null
    /**
     * Canvas size captured in onWorkSpaceChanged; a null value makes isCanvasChanged skip the size
     * test.
     */
    private var sceneSize: VeMSize? = null

    /**
     * Frame index to restore on cancel or back; follows selection emissions until the user first
     * taps a frame.
     */
    private var initialPosition = 0
    /**
     * Set by the first tap; after that, selection emissions no longer overwrite initialPosition or
     * currentPosition.
     */
    private var initialPositionSet = false
    /**
     * Frame index read by onDoneClick for its log entry and compared with initialPosition to
     * decide whether to reselect.
     */
    private var currentPosition = 0
    // 画布比例操作的标记
    private val ratioTag = "Ratio_" + System.currentTimeMillis()
    /**
     * Starts as an empty EffectPosInfo and receives every area callback through save; it is only
     * ever assigned here.
     */
    private var editPosInfo: EffectPosInfo? = EffectPosInfo()
    /**
     * ViewModelProvider keyed on the activity returns the same instance to every caller in that
     * activity.
     */
    private val viewModels: CanvasViewModel

    /**
     * Views must be found before initRecyclerView and bindObservers, which use the lateinit views,
     * and subscriptions are attached before loadData and initFrames so they are in place when data
     * starts flowing.
     */
    init {

        val activity = activity ?: throw IllegalArgumentException("content must be FragmentActivity")
        viewModels = ViewModelProvider(activity).get(CanvasViewModel::class.java)
        rootView = View.inflate(activity, R.layout.edit_new_canvas_board, null)
        findViews()
        misaToApi.getMisaToApi().setMeMode(IMisaToApi.Mode.NONE)
        misaToApi.getMisaToApi()
            .setMeCanvasTarget(viewModels.getEffectPosInfo())
        initRecyclerView()
        bindObservers()
        viewModels.loadData()
        viewModels.initFrames()
    }

    /**
     * Builds a horizontal list whose taps go to onItemClick and whose spacing FrameSpacing derives
     * from the adapter's data size.
     */
    fun initRecyclerView() {
        frameLayoutManager = LinearLayoutManager(activity!!)
        frameLayoutManager!!.setOrientation(RecyclerView.HORIZONTAL)
        frameList.setLayoutManager(frameLayoutManager)
        frameAdapter = FrameAdapter()
        frameAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        frameList.setAdapter(frameAdapter)
        frameList.addItemDecoration(createItemDecoration(frameAdapter))
    }

    fun createItemDecoration(adapter: BaseQuickAdapter<*, *>): RecyclerView.ItemDecoration {
        return FrameSpacing(adapter)
    }


    /**
     * Marks the restore point as fixed before selecting, so the resulting selection emission only
     * updates scrolling.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        initialPositionSet = true
        currentPosition = position
        viewModels.selectFrame(position, true)
    }

    fun bindObservers() {
        contentLayout?.setOnClickListener(
            DebouncedClickListener { v: View? ->
                this.onBackgroundClick(
                    v
                )
            })
        doneButton.setOnClickListener(DebouncedClickListener { this.onDoneClick(it) })
        cancelButton.setOnClickListener(DebouncedClickListener { this.onCancelClick(it) })
        // Both area callbacks save the area and apply it to the clip from getCurrentClip through
        // an EffectAreaOperate.
        misaToApi.getMisaToApi()
            .setMeActionCanvasListener(object : IMisaToApi.CanvasActionListener() {
                override fun onAreaChanged(effectAreaInfos: EffectPosInfo) {
                    super.onAreaChanged(effectAreaInfos)
                    editPosInfo!!.save(effectAreaInfos)
                    val clipInfo: ClipFinder.ClipInfo? = ClipFinder.getCurrentClip(
                        workSpace!!
                    )
                    workSpace!!.executeOperate(
                        EffectAreaOperate(
                            clipInfo!!.index,
                            effectAreaInfos, null
                        )
                    )
                }

                override fun onAreaFinished(effectAreaInfos: EffectPosInfo) {
                    super.onAreaFinished(effectAreaInfos)
                    editPosInfo!!.save(effectAreaInfos)
                    val clipInfo: ClipFinder.ClipInfo? = ClipFinder.getCurrentClip(
                        workSpace!!
                    )
                    workSpace!!.executeOperate(
                        EffectAreaOperate(
                            clipInfo!!.index,
                            effectAreaInfos, null
                        )
                    )
                }
            })
        // Each frame list emission replaces the adapter data on the main thread.
        val frames: Observable<List<MeFrameBean>> = viewModels.observeFrameList()
            .observeOnMainThread()
        val framesSubscription = frames
            .subscribeBy(onNext = { meFrameBeans: List<MeFrameBean> ->
                frameAdapter.setNewData(
                    meFrameBeans
                )
            })
        framesSubscription.addTo(disposables)
        // Each emitted index redraws just that one row.
        val indexes: Observable<Int> = viewModels.observeFrameIndex()
            .observeOnMainThread()
        val indexSubscription = indexes
            .subscribeBy(onNext = {
                index: Int ->
                frameAdapter.notifyItemChanged(index)
            })
        indexSubscription.addTo(disposables)
        // Selection beans with a null position are dropped before the rest of the chain.
        val positions: Observable<Int> = viewModels.observeFrameSelect()
            .filter(
                Predicate { meIndexSelectBean: MeIndexSelectBean ->
                    meIndexSelectBean.position != null
                })
            .map(Function { meIndexSelectBean: MeIndexSelectBean -> meIndexSelectBean.position!! })

        val positionsOnMain = positions.observeOnMainThread()
        val positionSubscription = positionsOnMain
            .subscribeBy(onNext = { position: Int ->
                if (!initialPositionSet) {
                    initialPosition = position
                    currentPosition = position
                }
                val firstVisibleItemPosition: Int = frameLayoutManager!!.findFirstVisibleItemPosition()
                val lastVisibleItemPosition: Int = frameLayoutManager!!.findLastVisibleItemPosition()
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                    frameLayoutManager!!.scrollToPosition(Math.max(position - 5, 0))
                } else if (position > lastVisibleItemPosition) {
                    frameLayoutManager!!.scrollToPosition(position)
                }
            })
        // All three subscriptions go into disposables, so they end when the base class disposes
        // that container.
        positionSubscription.addTo(disposables)
    }

    fun findViews() {
        contentLayout = rootView!!.findViewById(R.id.fl_content)
        doneButton = rootView!!.findViewById(R.id.iv_done_canvas)
        cancelButton = rootView!!.findViewById(R.id.iv_cancel_canvas)
        frameList = rootView!!.findViewById(R.id.rv_frame)
    }

    /**
     * 画面サイズまたは位置が変更されたかどうかを判定する
     *
     * @return boolean 画面サイズまたは位置が変更された場合はtrue、それ以外の場合はfalse
     */
    val isCanvasChanged: Boolean
        /**
         * 画面サイズまたは位置が変更されたかどうかを判定する
         *
         * @return boolean 画面サイズまたは位置が変更された場合はtrue、それ以外の場合はfalse
         */
        get() {
            // True if the snapshotted size differs from the live canvas size, or if both position
            // objects exist and are not isPosEqual. False when no snapshot was taken.
            val veMSize: VeMSize = workSpace!!.effectManager.canvasSize
            if (sceneSize != null) {
                if (sceneSize != veMSize) {
                    return true
                }
            }
            if (editPosInfo != null && sceneEffectPosInfo != null) {
                if (!sceneEffectPosInfo!!.isPosEqual(editPosInfo)) {
                    return true
                }
            }
            return false
        }

    /**
     * Logs the ratio string of the frame at currentPosition, then closes, keeping all edits.
     */
    private fun onDoneClick(view: View) {
        val frames: MutableList<MeFrameBean>? = frameAdapter.data
        val frame: MeFrameBean? = frames?.get(currentPosition)
        val size: String? = frame?.ratioStr
        BehaviorEventNames.logEvent(
            "Preview_Canvas_Done",
            hashMapOf("size" to size.toString())
        )

        closeBoard()
    }

    /**
     * Reselects the initial frame only if it moved, and rolls back to the ratioTag backup only
     * when isCanvasChanged reports a change.
     */
    private fun onCancelClick(view: View) {
        if (currentPosition != initialPosition) {
            viewModels.selectFrame(initialPosition, true)
        }
        if (isCanvasChanged) {
            workSpace!!.worker
                .backToBackup(ratioTag)
        }
        closeBoard()
    }

    /**
     * Re-enables the preview that onWorkSpaceChanged switched off.
     */
    fun closeBoard() {
        workSpace!!.player.setPreviewActive(true)
        tabController.closeTab(BoardType.CANVAS)
    }

    // 内容区域的点击不做处理
    private fun onBackgroundClick(view: View?) {
    }

    /**
     * Slides the root view up from one full height below into place over getEnterDelay
     * milliseconds.
     */
    override fun onEntered() {
        val enterAnim: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )
        enterAnim.duration = getEnterDelay().toLong()
        rootView!!.findViewById<View>(R.id.root).startAnimation(enterAnim)
    }

    /**
     * Mirror of onEntered: slides down by its own height over getExitDelay milliseconds.
     */
    override fun onLeave() {
        val exitAnim: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        )
        exitAnim.duration = getExitDelay().toLong()
        rootView!!.findViewById<View>(R.id.root).startAnimation(exitAnim)
    }

    override fun createView(): View {
        return rootView!!
    }

    /**
     * Same restore and rollback as cancel; returning true consumes the back press.
     */
    override fun interceptBack(): Boolean {
        if (currentPosition != initialPosition) {
            viewModels.selectFrame(initialPosition, true)
        }
        if (isCanvasChanged) {
            workSpace!!.worker
                .backToBackup(ratioTag)
        }
        closeBoard()
        return true
    }

    /**
     * Drops the ratioTag backup after base cleanup; does nothing when no workspace was ever set.
     */
    override fun release() {
        super.release()
        if (workSpace == null) {
            return
        }
        workSpace!!.worker
            .unregisterBackup(ratioTag)
    }

    /**
     * The backup is registered before any edit so that backToBackup has a state to return to.
     */
    override fun onWorkSpaceChanged(mQEWorkSpace: IQEWorkSpace) {
        super.onWorkSpaceChanged(mQEWorkSpace)
        if (workSpace == null) return
        workSpace!!.worker
            .registerBackup(ratioTag)
        workSpace!!.player
            .setPreviewActive(false)
        workSpace!!.player
            .pausePreview()
        sceneSize = workSpace!!.effectManager.canvasSize
        // If readScene throws, the newly created empty EffectPosInfo stays assigned and the error
        // is swallowed.
        val clipInfo: ClipFinder.ClipInfo? = ClipFinder.getPlayheadClip(workSpace)
        if (clipInfo?.clip != null) {
            try {
                sceneEffectPosInfo = EffectPosInfo()
                sceneEffectPosInfo!!.readScene(clipInfo.clip.getmSceneParamData())
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The 300 ms here and in getExitDelay are the slide animation durations.
     */
    override fun getEnterDelay(): Int {
        return 300
    }

    override fun getExitDelay(): Int {
        return 300
    }

    override fun keepAlive(): Boolean {
        return true
    }

    /**
     * Insets: the first item gets 16 dp left; every other item gets 8 dp left, and the last also
     * gets 16 dp right. With five items, items 1–3 get 8 dp left and item 4 gets 8 dp left plus 16
     * dp right; a single item gets only 16 dp left.
     */
    class FrameSpacing internal constructor(private val adapter: BaseQuickAdapter<*, *>) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.left = dpToPxInt(16f)
            } else {
                outRect.left = dpToPxInt(8f)
                if (position == adapter.data.size - 1) {
                    outRect.right = dpToPxInt(16f)
                }
            }
        }
    }
}
