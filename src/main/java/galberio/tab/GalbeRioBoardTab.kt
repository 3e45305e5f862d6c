/*
 * Runs a face-swap board over the current frame of the edited clip. onWorkSpaceChanged registers a
 * backup session and the operate listener, and records the scene position. onInitWith then queues
 * a GalbeRioParamOperate, whose result in onOperate builds one bean per detected face plus the
 * face overlay and asks for a frame bitmap. When that BitmapOperate comes back, loadCurrentFrame
 * fills the list. A picked, dropped or clicked face goes through applyFace, which detects
 * landmarks, queues a GalbeRioOperate and caches the result per item index in swapResults, and
 * onOperate shows it when the operate completes. Cancel and back roll the workspace back to the
 * backup, while done closes the tab or, for video and gif clips, runs a replacement over the
 * clip's source range.
 */
package galberio.tab

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import editor.board.tab.BaseBoard
import rect.cache.RectCache
import com.velmetix.egm_editor.R
import com.velmetix.egm_editor.tab.galberio.bean.GalbeRioBean
import com.velmetix.egm_editor.widget.CustomRoundImageView
import com.velmetix.egm_editor.widget.DragRecyclerLayout
import com.velmetix.egm_editor.wrapper.AiFaceWrapper
import com.velmetix.egm_editor.wrapper.AiReplaceFaceWrapper
import com.welvilio.face.base.module.edit.bean.BoardType
import com.dordeno.mobile.component.faceforswap.AIFaceForSwap
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo
import com.dordeno.mobile.component.imageview.DynamicLoadingImageView
import com.dordeno.mobile.engine.model.ClipModelV2
import com.dordeno.mobile.engine.model.clip.ScenePosition
import com.dordeno.mobile.engine.project.IQEWorkSpace
import com.dordeno.mobile.engine.project.player.IPlayerAPI
import com.dordeno.mobile.engine.work.BaseOperate
import com.xiaojinzi.component.impl.Router
import app.galberio.dialog.GalbeRioProgressDialog
import app.ui.DisplayUtils
import app.clip2.ClipUtils
import app.export.ExportConstants
import app.facedata.FloatPointUtils
import app.image.load
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.media.BehaviorEventNames
import app.media.ToastUtil
import operate.OperateListener
import app.editor.operate.BitmapOperate
import app.editor.operate.GalbeRioOperate
import app.editor.operate.GalbeRioParamOperate
import app.common2.PermissionManager
import utils.ActivityUtils
import app.storage.KvStore
import jallarix.engine.base.QFaceDTUtils
import jallarix.engine.base.QRange
import jallarix.engine.clip.QEffect
import jallarix.utils.QAndroidBitmapFactory
import jallarix.utils.QBitmap
import jallarix.utils.QRect
import java.io.File
import kotlin.math.abs
import kotlin.math.min

/**
 * Property initializers and the init block at the end run top to bottom during construction, so
 * every field below exists before initViews and bindListeners run.
 */
class GalbeRioBoardTab(args: HashMap<Class<*>, Any>?) : BaseBoard(args) {
    /**
     * Inflated eagerly with no parent, so construction throws IllegalArgumentException when the
     * board has no activity.
     */
    internal val contentView: View = View.inflate(activity ?: throw IllegalArgumentException("content must be FragmentActivity"),
        R.layout.edit_face_swap_board, null)
    internal var recyclerView: RecyclerView? = null
    internal var listener: GalbeRioListener? = null
    private var faceDetectResult: QFaceDTUtils.QFaceDTResult? = null
    internal var swapParam: QEffect.QGalbeRioParam? = null
    internal var loadingDialog: GalbeRioProgressDialog? = null
    /**
     * Set in onWorkSpaceChanged from the player's current time; its index is the clip index passed
     * to every BitmapOperate, GalbeRioParamOperate and GalbeRioOperate queued here.
     */
    internal var scenePosition: ScenePosition? = null
    // 是否进行过换脸操作
    internal var hasPendingChange = false
    /**
     * 是否加载完成图片
     */
    private var frameLoaded = false

    override fun createView(): View {
        return contentView
    }

    override fun keepAlive(): Boolean {
        return true
    }

    override fun onEntered() {
        // Slides the root up from one full height of itself below its place to its place, over
        // getEnterDelay milliseconds.
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = getEnterDelay().toLong()
            contentView.findViewById<View>(R.id.root).startAnimation(this)
        }
    }

    override fun onLeave() {
        // The reverse of onEntered: the root slides down by its own height over getExitDelay
        // milliseconds.
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            duration = getExitDelay().toLong()
            contentView.findViewById<View>(R.id.root).startAnimation(this)
        }
    }

    override fun getEnterDelay(): Int {
        return 300
    }

    override fun getExitDelay(): Int {
        return 300
    }

    /**
     * 设置item间距
     */
    private fun updateItemSpacing() {
        // With one face the first decoration argument gets (screen width − 92 dp) / 2; e.g. a 1080
        // px screen at 3 px per dp gives (1080 − 276) / 2 = 402. With more faces the first
        // argument is 0 and the second gets 32 dp.
        if (galbeRioBeans.size == 1) {
            val spaceW = ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(
                activity, 92f)).toInt() / 2).toInt()
            recyclerView?.addItemDecoration(
                GridSpacingItemDecoration(spaceW, 0)
            )
        } else {
            recyclerView?.addItemDecoration(
                GridSpacingItemDecoration(
                    0, DisplayUtils.dpToPx(activity, 32f).toInt()
                )
            )
        }
    }

    private fun initViews() {
        recyclerView = contentView.findViewById(R.id.rv_swap_face)
        cancelView = contentView.findViewById(R.id.iv_swap_face_cancel)
        dragLayout = contentView.findViewById(R.id.dragLayoutTab)
        dragTipView = contentView.findViewById(R.id.tvDrag)
        doneView = contentView.findViewById(R.id.iv_swap_face_done)
        loadingView = contentView.findViewById(R.id.ivLoading)
        // The spinner stays visible and turning until loadCurrentFrame has both a frame and face
        // beans, or until release.
        loadingView?.visibility = View.VISIBLE

        // One full turn about the view's centre per 1000 ms, repeated without end.
        val rotateAnim = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
        }
        loadingView?.startAnimation(rotateAnim)
        cancelView?.setOnClickListener { onCancelClick(it) }
        doneView.setOnClickListener { onDoneClick(it) }
    }

    /**
     * A picked picture arrives either as a list headed by a ClipModelV2 or as a path string, and
     * is applied only once a face slot has been chosen, because selectedIndex starts at -1.
     */
    override fun onReceiveTab(type: BoardType?, param: Any?) {
        super.onReceiveTab(type, param)
        if (param is List<*>) {
            if (selectedIndex > -1 && param[0] is ClipModelV2 && ((param[0] as ClipModelV2).clipFilePath?.isNotEmpty() == true)) {
                applyFace((param[0] as ClipModelV2).clipFilePath, true)
            }
        } else if (param is String) {
            if (selectedIndex > -1 && param.isNotEmpty()) {
                // isDrag = true here, so applyFace drops any history flag for the slot and logs
                // the pick as not from history.
                applyFace(param, true)
            }
        }
    }

    private lateinit var dragLayout: DragRecyclerLayout
    private lateinit var dragTipView: TextView
    private lateinit var doneView: ImageView
    private var cancelView: ImageView? = null
    private var frameBitmap: QBitmap? = null
    internal var bitmap: Bitmap? = null
    private var faceLandmarkWrapper: AiFaceWrapper? = null
    private var loadingView: DynamicLoadingImageView? = null
    /**
     * One bean per detected face, in detection order, filled in onOperate; positions are the
     * adapter positions and the keys of swapResults and historyFlags.
     */
    internal var galbeRioBeans = mutableListOf<GalbeRioBean>()
    /**
     * Index of the face slot being edited; -1 until the user taps, drops or picks for a slot.
     */
    internal var selectedIndex = -1
    /**
     * Only a finished seek does anything: it asks for the new frame's bitmap. Registered in
     * onInitWith, unregistered in release.
     */
    private val playerListener = object : IPlayerAPI.PlayerListener {
        override fun onSeekFinished(time: Int, seekBoy: IPlayerAPI.Control.SeekBoy?, option: Int) {
            requestFrameRefresh()
        }

        override fun onPlayerRefresh() {
        }

        override fun onBlockingChanged(blocking: Boolean) {
        }

        override fun onProgressChanged(time: Int, seekBoy: IPlayerAPI.Control.SeekBoy?, option: Int) {
        }

        override fun onSeekStarted(time: Int, seekBoy: IPlayerAPI.Control.SeekBoy?, option: Int) {
        }

        override fun onSeekEnded(time: Int, seekBoy: IPlayerAPI.Control.SeekBoy?, option: Int) {
        }
    }

    /**
     * Queues a BitmapOperate for the current clip; its completion reaches onOperate and then
     * loadCurrentFrame. Does nothing while scenePosition is null.
     */
    internal fun requestFrameRefresh() {
        scenePosition?.let {
            workSpace.executeOperate(BitmapOperate(it.index.toInt()))
        }
    }

    /**
     * The timestamp suffix gives each board its own backup key; the same key is used to register,
     * roll back to and unregister the backup.
     */
    internal val sessionId = "FACE_REPLACE" + System.currentTimeMillis()

    override fun onWorkSpaceChanged(mQEWorkSpace: IQEWorkSpace) {
        super.onWorkSpaceChanged(mQEWorkSpace)
        workSpace?.addOperateListener(operateListener)
        workSpace?.getWorker()?.registerBackup(sessionId)
        // onInitWith queues the param operate only if this has already set scenePosition.
        scenePosition = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), workSpace.getPlayer().getControl().getCurrentTime())
    }

    override fun onInitWith(args: Any?) {
        super.onInitWith(args)

        KvStore.putInt("MKV_KEY_SHOW_VIP_STATE", 1)
        // Any other argument type leaves faceDetectResult null, and then no face beans are ever
        // built.
        if (args is QFaceDTUtils.QFaceDTResult) {
            faceDetectResult = args//检测的结果
        }

        if (faceDetectResult != null && null != scenePosition) {
            // Its completion arrives in onOperate, which builds the beans and the overlay from
            // faceDetectResult.
            workSpace.executeOperate(GalbeRioParamOperate(scenePosition!!.index.toInt()))
        }
        workSpace?.getPlayer()?.getPlayerCallbacksList()?.register(playerListener)
    }

    override fun interceptBack(): Boolean {
        // With no cached swap and no cleared face, back is not consumed and normal back handling
        // proceeds.
        if (swapResults.isEmpty() && !hasPendingChange) {
            return false
        }
        // Restores the workspace state saved under sessionId before closing, so every swap made on
        // this board is undone.
        workSpace.getWorker().backToBackup(sessionId)
        tabController.closeTab(BoardType.FACE_SWAP)
        return true
    }

    override fun release() {
        super.release()
        workSpace?.removeOperateListener(operateListener)
        workSpace?.getWorker()?.unregisterBackup(sessionId)
        workSpace?.getPlayer()?.getPlayerCallbacksList()?.unregister(playerListener)
        // Clears the face overlay drawn in onOperate so it does not outlive the board.
        viewModel.getFaceRectView().setFaceRect(emptyList(), 0f, true)
        loadingView?.clearAnimation()
        swapParam = null
        galbeRioEngine?.release()
        faceLandmarkWrapper?.onDestroy()
        // Both the Android bitmap and the engine frame it was built from are recycled; any crop
        // made from them in the adapter must not be used after this.
        bitmap?.recycle()
        disposable?.let {
            it.dispose()
        }
        frameBitmap?.recycle()
    }

    /**
     * Screen rects of the list items, rebuilt on each drop and hit-tested against the drop point.
     */
    internal val faceRects = ArrayList<Rect>()

    private fun initRecyclerAdapter() {
        recyclerView?.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                return galbeRioBeans.size
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val cameraView =
                    holder.itemView.findViewById<CustomRoundImageView>(R.id.round_iv_camera_picture)
                val originView = holder.itemView.findViewById<AppCompatImageView>(R.id.round_iv_origin_picture)
                val ivFaceClear = holder.itemView.findViewById<ImageView>(R.id.ivFaceClear)

                val item = galbeRioBeans[position]
                // Face rect coordinates are divided by 10000 and scaled by the frame size. E.g. on
                // a 1000×800 frame, rect (2000, 2500, 5000, 6000) gives left 200, top 200, w 300,
                // h 280. The crop is then made square with side min(w, h) = 280, so it is 280×280
                // at (200, 200).
                bitmap?.let {
                    val clipRect = item.faceInfo.faceRect
                    val left = (clipRect.left / 10000f * it.width).toInt()
                    val top = (clipRect.top / 10000f * it.height).toInt()
                    var w =
                        if ((clipRect.right - clipRect.left) / 10000f * it.width > it.width) it.width else ((clipRect.right - clipRect.left) / 10000f * it.width).toInt()
                    var h =
                        if ((clipRect.bottom - clipRect.top) / 10000f * it.height > it.height) it.height else ((clipRect.bottom - clipRect.top) / 10000f * it.height).toInt()
                    w = min(w, h)
                    h = w
                    // A negative origin is moved to 0, and the side is cut back when |origin| +
                    // side passes the bitmap edge, so createBitmap stays within the frame.
                    val createBitmap = Bitmap.createBitmap(
                        it, if (left < 0) 0 else left, if (top < 0) 0 else top,
                        if (abs(left) + w > it.width) it.width - abs(left) else w,
                        if (abs(top) + h > it.height) it.height - abs(top) else h, null, true
                    )
                    originView.setImageBitmap(createBitmap)
                }
                // No swap result yet: show the default picture and hide the clear icon. Otherwise
                // the cached result is decoded on the IO dispatcher.
                if (item.pair == null) {
                    cameraView.load(R.drawable.icon_face_swap_default)
                    ivFaceClear.visibility = View.GONE
                } else {
                    scope.launch(Dispatchers.IO, block = DecodeFaceBitmapCoroutine(item, this@GalbeRioBoardTab, cameraView, ivFaceClear))
                }

                // beforePathPair.first is false only when an earlier swap file was found for this
                // face and still exists, so that earlier picture is shown. A cached rect lets it
                // be cropped on IO; without one a detection task runs on the main scope.
                val path = item.beforePathPair.second
                if (!item.beforePathPair.first && !path.isNullOrEmpty() && fileExists(File(path))) {
                    val rect = RectCache.getInstance().getRect(path)
                    if (null != rect) {
                        scope.launch(Dispatchers.IO, block = CropFaceBitmapTask(path, this@GalbeRioBoardTab, rect, cameraView, ivFaceClear, item))
                    } else {
                        scope.launch(block = DetectFaceTask(this@GalbeRioBoardTab, path, ivFaceClear, cameraView, item))
                    }
                }
                cameraView.setOnClickListener {
                    listener?.onAddPictureClick(position, item)
                }

                // The clear icon forwards to the listener's onItemClick with this position.
                ivFaceClear.setOnClickListener {
                    listener?.onItemClick(position)
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.edit_face_swap_item, parent, false)
                return GalbeRioViewHolder(view)
            }
        }
        // Run after the adapter is set, when the number of beans is final.
        updateItemSpacing()
    }

    private fun loadCurrentFrame() {
        // Until a frame and the beans are both present, each BitmapOperate, such as one after a
        // seek, tries again. After that the adapter is never rebuilt.
        if (frameLoaded)
            return
        frameBitmap = workSpace.getPlayer().getFrameBitmap()
        bitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(frameBitmap, false)
        // When no face beans exist yet, the spinner keeps running and the list stays empty.
        if (null != bitmap && galbeRioBeans.size != 0) {
            frameLoaded = true
            loadingView?.visibility = View.GONE
            loadingView?.clearAnimation()
            initRecyclerAdapter()
        }
    }

    internal var galbeRioEngine: AIFaceForSwap? = null

    // 换脸操作返回的BL数据缓存
    internal val swapResults = mutableMapOf<Int, Pair<String, Pair<Rect, QEffect.QGalbeRioInfo>>>()

    // 是否使用过历史记录
    internal val historyFlags = mutableMapOf<Int, Boolean>()

    /**
     * Launches without a dispatcher run on the main thread; the adapter and listeners pass
     * Dispatchers.IO for decoding work.
     */
    internal val scope: CoroutineScope = MainScope()

    /**
     * Forwards every workspace operate to onOperate; added in onWorkSpaceChanged and removed in
     * release.
     */
    private val operateListener = OperateListener { operate ->
        onOperate(operate)
    }

    /**
     * Holds the camera permission subscription so release can dispose it.
     */
    internal var disposable: Disposable? = null

    private fun onOperate(operate: BaseOperate) {
        if (operate is GalbeRioOperate) {
            // A reset that is not an update ends the session: the progress dialog is completed and
            // dismissed and the board closes.
            if (operate.isReset() && !operate.isUpdate()) {
                loadingDialog?.updateProgress(100)
                loadingDialog?.dismiss()
                tabController.closeTab(BoardType.FACE_SWAP)
                return
            }
            // Only the selected row is redrawn; swapResults is left untouched here.
            if (operate.hasDeletedFaces()) {
                recyclerView?.adapter?.notifyItemChanged(selectedIndex)
                return
            }
            // Present only when applyFace cached a result for the selected slot; when it is
            // missing, only the dialog is dismissed.
            val selectedResult = swapResults[selectedIndex]

            if (selectedResult != null) {
                // Giving the bean a pair makes onBindViewHolder decode and show the swapped face
                // instead of the placeholder.
                galbeRioBeans[selectedIndex].pair = Pair(selectedResult.first, selectedResult.second.first)
                recyclerView?.adapter?.notifyItemChanged(selectedIndex)

                if (operate.isRestore()) {
                    // 恢复操作，修改本地换脸结果
                    dragLayout.saveLocalResult(Pair(selectedResult.first, selectedResult.second.first))
                }

                if (dragTipView.isVisible) dragTipView.isGone = true
                // The tip shows once ever: when the drag layout holds exactly one local result and
                // the stored flag is still true, and the flag is then cleared in KvStore.
                if (dragLayout.getLocalResult().size == 1 && KvStore.getBoolean("MKV_KET_LOCAL_FACE_FIRST_ADD", true)) {
                    //第一次添加的话弹出提示
                    dragTipView.visibility = View.VISIBLE
                    KvStore.putBoolean("MKV_KET_LOCAL_FACE_FIRST_ADD", false)
                }
            }
            loadingDialog?.dismiss()
        } else if (operate is BitmapOperate) {
            loadCurrentFrame()
        } else if (operate is GalbeRioParamOperate) {
            // Runs once per board, after onInitWith; it fills galbeRioBeans, which must exist
            // before loadCurrentFrame can build the list.
            swapParam = operate.getGalbeRioParam()
            // This branch requires a detection result, which onInitWith checks before it queues
            // GalbeRioParamOperate.
            val facesCount = faceDetectResult!!.faceCount
            val rectPairs = ArrayList<Pair<Point, Point>>()
            for (i in 0 until facesCount) {
                //取出人脸信息 组建list
                val faceInfo = faceDetectResult!!.faceinfo[i]
                var previewPath: String? = null
                swapParam?.let {
                    // Matches this detected face to an existing swap entry by faceId. A listed
                    // file that no longer exists counts as no earlier picture.
                    for (index in 0 until it.faceCount) {
                        if (faceInfo.faceId == it.galbeRioInfo[index].faceId) {
                            previewPath = it.galbeRioInfo[index].file
                            if (previewPath?.isNotEmpty() == true) {
                                val file = File(previewPath!!)
                                if (!fileExists(file)) {
                                    previewPath = null
                                }
                            }
                            break
                        }
                    }
                }
                // The pair flag is true when no usable earlier picture was found, so the adapter
                // will not try to load one.
                galbeRioBeans.add(GalbeRioBean(faceInfo, null, Pair(previewPath == null, previewPath)))

                val right = faceInfo.faceRect.right
                val left = faceInfo.faceRect.left
                val bottom = faceInfo.faceRect.bottom
                val top = faceInfo.faceRect.top

                //中心点x y
                val centerX = (right + left) / 2
                // E.g. rect (100, 50, 300, 250) gives centre (200, 150).
                val centery = (bottom + top) / 2

                //半径 X Y
                val halRadiusX = (right - left) / 2
                // The same rect gives half sizes (100, 100); the overlay gets centre and half
                // sizes instead of corners.
                val halRadiusty = (bottom - top) / 2

                val mole = Point(centerX, centery)//原圆点坐标
                val radius = Point(halRadiusX, halRadiusty)//半径

                rectPairs.add(Pair(mole, radius))

            }
            val listClipModel = (workSpace.getClipManager().getClipList())
            // The first clip's source size sets the reference aspect, and the clip named by the
            // operate is compared with it.
            val curModel = (listClipModel[0] as ClipModelV2).mSourceSize
            val curModelTrack = (listClipModel[operate.getClipIndex()] as ClipModelV2).mSourceSize

            // First clip aspect divided by this clip's aspect. E.g. 1920×1080 against 1080×1080
            // gives 1.777… / 1.0 ≈ 1.78.
            val ratio = curModel.mWidth * 1.0f / curModel.mHeight / (curModelTrack.mWidth * 1.0f / curModelTrack.mHeight)

            //clipModel 根据实际宽度适配
            viewModel.getFaceRectView().setFaceRect(rectPairs, ratio, true)
            // Now that beans exist, fetching the frame lets loadCurrentFrame build the list.
            requestFrameRefresh()
        }
    }

    /**
     * Takes the face at faceInfoIndex out of the swap. The new param keeps every other cached
     * swap, and lastFaceId names the face being cleared.
     */
    internal fun startGalbeRio(faceInfoIndex: Int) {
        hasPendingChange = true
        selectedIndex = faceInfoIndex
        // Resetting both pairs makes the row show the placeholder and stops it from reloading an
        // earlier picture.
        galbeRioBeans[faceInfoIndex].pair = null
        galbeRioBeans[faceInfoIndex].beforePathPair = Pair(true, null)
        val galbeRioParam = QEffect.QGalbeRioParam()
        val lastFaceId = arrayListOf<Int>()
        if (swapResults.isNotEmpty()) {
            val listswapInfo = mutableListOf<QEffect.QGalbeRioInfo>()
            // E.g. cached keys {0, 2}, clearing 2: the param keeps 0's info and lastFaceId gets
            // 2's cached faceId. Clearing 1 instead keeps 0 and 2 and falls back to bean 1's
            // faceId below.
            for (i in swapResults.keys) {
                if (i == faceInfoIndex) {
                    lastFaceId.add(swapResults[i]!!.second.second.faceId)
                } else {
                    listswapInfo.add(swapResults[i]!!.second.second)
                }
            }
            if (lastFaceId.isEmpty()) {
                //第一个换脸的脸
                lastFaceId.add(galbeRioBeans[faceInfoIndex].faceInfo.faceId)
            }

            galbeRioParam.apply {
                faceCount = listswapInfo.size
                galbeRioInfo = listswapInfo.toTypedArray()
            }
        } else {
            // With nothing cached the param stays default and only this face's id is passed.
            lastFaceId.add(galbeRioBeans[faceInfoIndex].faceInfo.faceId)
        }

        val model = clipByTime(workSpace.getPlayer().getControl().getCurrentTime())
        if (model != null) {
            scenePosition?.let {
                //替换对应的FaceSwapParam 中对应的QGalbeRioInfo
                workSpace.executeOperate(
                    GalbeRioOperate(
                        galbeRioParam,
                        it.index.toInt(),
                        workSpace.getPlayer().getControl().getCurrentTime(),
                        false,
                        !model.isbVideo(),
                        lastFaceId,
                        false,
                        null
                    )
                )
                // The cached result and history flag are dropped only when the operate was queued;
                // with no clip or scene position they stay.
                swapResults.remove(faceInfoIndex)
                historyFlags.remove(faceInfoIndex)
            }
        }
    }

    /**
     * Crops a square about rect from bitmap. An origin below 0 or past the edge becomes 0, and the
     * far sides are capped at the bitmap size. E.g. 1000×800 with (−50, 10, 200, 300) gives left
     * 0, top 10, side min(200, 290) = 200, so a 200×200 crop at (0, 10).
     */
    internal fun cropFrame(bitmap: Bitmap, rect: Rect): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val left = if (rect.left < 0) 0 else if (rect.left > w) 0 else rect.left
        val right = rect.right.coerceAtMost(w)
        val top = if (rect.top < 0) 0 else if (rect.top > h) 0 else rect.top
        val bottom = rect.bottom.coerceAtMost(h)
        val size = (right - left).coerceAtMost(bottom - top)
        var newW = size
        var newH = size
        // The side is cut back to the space left to the edge. If that is not positive the full
        // side is kept.
        if (left + size > w) {
            newW = w - left
            if (newW <= 0) {
                newW = size
            }
        }
        if (top + size > h) {
            newH = h - top
            if (newH <= 0) {
                newH = size
            }
        }
        return Bitmap.createBitmap(bitmap, left, top, newW, newH, null, true)
    }

    private fun onCancelClick(view: View) {
        this.listener?.onCancel()
    }

    private fun onDoneClick(view: View) {
        this.listener?.onDone(galbeRioBeans)
    }

    internal fun createCameraPermission() =
        PermissionManager.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA))

    private fun bindListeners() {
        // The single listener used by the buttons and list rows; both go through the nullable
        // property, so calls made before this runs do nothing.
        this.listener = object : GalbeRioListener {
            override fun onItemClick(position: Int) {
                // A swapped slot decodes its saved result on IO, with the frame rect stored in its
                // pair.
                if (galbeRioBeans[position].pair != null) {
                    //裁剪本地保存的bitmap path
                    val bitmapPath = galbeRioBeans[position].pair!!.first!!
                    val frameTime = galbeRioBeans[position].pair!!.second
                    scope.launch(Dispatchers.IO, block = DecodeFaceCoroutine(bitmapPath, this@GalbeRioBoardTab, frameTime, position))
                } else {
                    // Otherwise an earlier picture that still exists is used. A cached rect means
                    // a crop on IO, and no cached rect means detection on the main scope.
                    val beforePath = galbeRioBeans[position].beforePathPair.second
                    if (!beforePath.isNullOrEmpty() && fileExists(File(beforePath))) {
                        val rect = RectCache.getInstance().getRect(beforePath)
                        if (null != rect) {
                            scope.launch(Dispatchers.IO, block = DecodeFaceCoroutineB(beforePath, this@GalbeRioBoardTab, rect, position))
                        } else {
                            scope.launch(block = DetectFaceCoroutine(this@GalbeRioBoardTab, beforePath, position))
                        }
                    }
                }
            }

            override fun onAddPictureClick(postion: Int, item: GalbeRioBean): Boolean {
                BehaviorEventNames.logEvent("Pic_Upload", mapOf("entrance" to "video"))
                Router.with(activity)
                    .hostAndPath("gallery/main")
                    .requestCode(24582)
                    .putInt("gallery_mode_key", ExportConstants.ExportTypes.EXPORT_TYPE_8)
                    .putBoolean("confirm_from_photo", true)
                    .forward()
                // Records which slot the gallery pick is for; onReceiveTab applies the returned
                // path only while this is set.
                selectedIndex = postion
                return true
            }

            override fun onCameraClick(position: Int, item: GalbeRioBean) {
                val permissions = listOf(Manifest.permission.CAMERA).toTypedArray()
                // True only when the camera permission was already granted before the request;
                // passed to OpenCameraAction as it stands.
                val showRequestPermDialog = permissions.all {
                    ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
                }
                disposable = createCameraPermission().subscribeBy(
                    CameraPermissionDeniedHandler(this@GalbeRioBoardTab),
                    OpenCameraAction(this@GalbeRioBoardTab, showRequestPermDialog)
                )
                selectedIndex = position
            }

            override fun onCancel() {
                // The rollback runs only when something was swapped or cleared; the tab closes in
                // both cases.
                if (swapResults.isNotEmpty() || hasPendingChange) {
                    workSpace.getWorker().backToBackup(sessionId)
                }
                tabController.closeTab(BoardType.FACE_SWAP)
                return
            }

            override fun onDone(galbeRioBeans: List<GalbeRioBean>) {
                // Nothing was swapped, so there is nothing to finish and the board just closes.
                if (swapResults.isEmpty()) {
                    tabController.closeTab(BoardType.FACE_SWAP)
                    return
                }
                val model = clipByTime(workSpace.getPlayer().getControl().getCurrentTime())
                if (null == model) {
                    BehaviorEventNames.logEvent(
                        "Preview_GalbeRio_Choose_Done", mapOf(
                            "is_history" to if (historyFlags.isEmpty()) "no" else "yes"
                        )
                    )
                    tabController.closeTab(BoardType.FACE_SWAP)
                    return
                }
                // Video and gif clips need the swap carried across the whole source range. Still
                // images already got their swap on the frame, so they are only logged and closed.
                if (model.isbVideo() || model.clipFilePath.endsWith(".gif")) {
                    val scenePosition = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), workSpace.getPlayer().getControl().getCurrentTime())
                    loadingDialog = GalbeRioProgressDialog(activity,
                        activity.getString(R.string.face_str_face_swap_init),
                        false,
                        ShowResetDialogAction(this@GalbeRioBoardTab))

                    loadingDialog?.show()
                    // The wrapper is created once and reused, but onCreate is called on every
                    // done.
                    if (null == faceWrapper) {
                        faceWrapper = AiReplaceFaceWrapper()
                    }
                    val systemTime = System.currentTimeMillis()
                    faceWrapper!!.onCreate()
                    // The replacement covers the clip's source start and length. The callback gets
                    // the scene position, the model and the start time.
                    faceWrapper!!.startFaceReplace(
                        workSpace.getStoryboard().getEngine(), model.clipFilePath,
                        -1,
                        QRange(model.getmSrcStart(), model.getmSrcLength()), GalbeRioResultCallback(scenePosition, this@GalbeRioBoardTab, model, systemTime)
                    )
                    return
                }
                BehaviorEventNames.logEvent(
                    "Preview_GalbeRio_Choose_Done", mapOf(
                        "is_history" to if (historyFlags.isEmpty()) "no" else "yes"
                    )
                )
                tabController.closeTab(BoardType.FACE_SWAP)
            }
        }


        dragLayout.setDragLayoutClickListener(object : DragRecyclerLayout.OnDragItemListener {
            // Works out which list item the face was dropped on by hit-testing each item's
            // on-screen rect.
            override fun onDrop(action: Int, filePathBoard: Pair<String, Rect>, px: Float, py: Float) {
                faceRects.clear()
                for (i in 0 until galbeRioBeans.size) {//获得RecyclerView相对于屏幕的坐标
                    val lm = recyclerView!!.layoutManager
                    faceRects.add(Rect())
                    val itemView = lm?.findViewByPosition(i)
                    // Items that are not laid out keep an empty Rect, which contains no point, so
                    // they can never be hit.
                    itemView?.getGlobalVisibleRect(faceRects[i])
                }

                var index = -1
                for (i in 0 until galbeRioBeans.size) {
                    // 判断是否落在View内
                    if (faceRects[i].contains(px.toInt(), py.toInt())) {
                        index = i
                        break
                    }
                }

                // Ignores drops that miss every item or carry an empty path.
                if (!(index > -1 && filePathBoard.first.isNotEmpty())) {
                    return
                }
                selectedIndex = index
                historyFlags[index] = true
                // isDrag = false keeps the history flag just set and logs the swap as taken from
                // history.
                applyFace(filePathBoard.first, false)
                BehaviorEventNames.logEvent(
                    "Preview_HistoryFace_Use", mapOf(
                        "how" to "drag",
                        "entrance" to "video"
                    )
                )
            }

            override fun onItemClick(action: Int, filePathBoard: Pair<String, Rect>) {
                var index = -1
                // A clicked history face goes to the first empty slot, one with neither a swap
                // result nor an earlier picture. E.g. beans [swapped, empty, empty] pick index 1.
                for (i in 0 until galbeRioBeans.size) {
                    // 判断是否是空白换脸图片
                    if (galbeRioBeans[i].pair == null && galbeRioBeans[i].beforePathPair.second == null) {
                        index = i
                        break
                    }
                }
                if (index > -1 && filePathBoard.first.isNotEmpty()) {
                    selectedIndex = index
                    historyFlags[index] = true
                    applyFace(filePathBoard.first, false)
                    BehaviorEventNames.logEvent(
                        "Preview_HistoryFace_Use", mapOf(
                            "how" to "click",
                            "entrance" to "video"
                        )
                    )
                }
            }
        })
    }

    internal var faceWrapper: AiReplaceFaceWrapper? = null

    /**
     * Shows a fresh progress dialog and detects landmarks in filePath. On success it builds a
     * param from every cached swap plus this face and queues a GalbeRioOperate, then caches the
     * result under selectedIndex.
     */
    internal fun applyFace(filePath: String, isDrag: Boolean = true) {
        if (null == faceLandmarkWrapper) {
            faceLandmarkWrapper = AiFaceWrapper()
        }
        // Only one progress dialog is kept: any one still showing is dismissed before the new one
        // replaces it.
        loadingDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        loadingDialog = GalbeRioProgressDialog(contentView.context,
            contentView.context.getString(R.string.face_str_photo_swap_tip), false,
            {
                loadingDialog?.let {
                    if (it.isShowing) {
                        loadingDialog?.dismiss()
                    }
                }
            })
        // Showing a dialog on a finishing activity is skipped; detection still runs.
        if (!activity.isFinishing) {
            loadingDialog?.show()
        }
        faceLandmarkWrapper?.isFace(
            filePath, true, object : AiFaceWrapper.FaceDetectListener {
                override fun onDetected(result: Boolean, info: QFaceLandmarkInfo?) {
                    // Results that arrive after the activity is destroyed are dropped.
                    if (ActivityUtils.isDestroyed(activity)) {
                        return
                    }
                    if (!result) {
                        loadingDialog?.dismiss()
                        ToastUtil.showToast(contentView.context.getString(R.string.face_str_face_no_face_tip))
                    }
                    if (result && info != null) {
                        val galbeRioParam = QEffect.QGalbeRioParam()
                        val galbeRioInfo = QEffect.QGalbeRioInfo()

                        // With earlier swaps, the new info replaces the entry that has the same
                        // faceId and all other cached entries are kept.
                        if (swapResults.isNotEmpty()) {
                            val listswapInfo = mutableListOf<QEffect.QGalbeRioInfo>()
                            val lastFaceId = mutableListOf<Int>()

                            for (i in swapResults.keys) {
                                listswapInfo.add(swapResults[i]!!.second.second)
                                lastFaceId.add(swapResults[i]!!.second.second.faceId)
                            }

                            galbeRioInfo.faceId = galbeRioBeans[selectedIndex].faceInfo.faceId
                            galbeRioInfo.file = filePath
                            // Only the first 101 converted key points are passed to the swap info.
                            galbeRioInfo.facePoint = FloatPointUtils.toPoints(info.faceKeyPoints)
                                .toList().subList(0, 101).toTypedArray()
                            var index = -1
                            // E.g. lastFaceId [7, 9, 4] and new faceId 9: index 1, so the list
                            // becomes [7, new, 4]. A face not yet in the list, or found at
                            // position 0, ends up appended.
                            for (i in lastFaceId.indices) {
                                if (lastFaceId[i] == galbeRioInfo.faceId) {
                                    //已经换过脸 检查是否在当前的map中
                                    index = i
                                    listswapInfo.removeAt(i)
                                    break
                                }
                            }
                            if (index > 0) {
                                listswapInfo.add(index, galbeRioInfo)
                            } else {
                                listswapInfo.add(galbeRioInfo)
                            }
                            galbeRioParam.apply {
                                faceCount = listswapInfo.size
                                this.galbeRioInfo = listswapInfo.toTypedArray()
                            }

                        } else {
                            // First swap on this board: the param holds just this face.
                            galbeRioInfo.faceId = galbeRioBeans[selectedIndex].faceInfo.faceId
                            galbeRioInfo.file = filePath
                            galbeRioInfo.facePoint = FloatPointUtils.toPoints(info.faceKeyPoints)
                                .toList().subList(0, 101).toTypedArray()

                            galbeRioParam.apply {
                                faceCount = 1
                                this.galbeRioInfo = arrayOf(galbeRioInfo)
                            }
                        }

                        val model = clipByTime(workSpace.getPlayer().getControl().getCurrentTime())
                        if (model != null) {
                            scenePosition?.let {
                                // An empty lastFaceId list is passed here, unlike startGalbeRio,
                                // which names the face it clears.
                                workSpace.executeOperate(
                                    GalbeRioOperate(
                                        galbeRioParam,
                                        it.index.toInt(),
                                        workSpace.getPlayer().getControl().getCurrentTime(),
                                        false,
                                        !model.isbVideo(),
                                        arrayListOf(),
                                        isDrag,
                                        null
                                    )
                                )
                                // 换脸结果暂时缓存到本地
                                val rect = info.faceRect.run {
                                    // The detector's face rect array is read as left, top, right,
                                    // bottom from its first four values.
                                    Rect(
                                        this[0],
                                        this[1],
                                        this[2],
                                        this[3]
                                    )
                                }
                                // onOperate reads this entry for selectedIndex when the
                                // GalbeRioOperate completes, to show the result in the row.
                                swapResults[selectedIndex] = Pair(galbeRioInfo.file, Pair(rect, galbeRioInfo))
                                // A freshly picked picture replaces any history pick for this
                                // slot, so its history flag is dropped.
                                if (isDrag) {
                                    historyFlags.remove(selectedIndex)
                                }
                                // Logged only when the workspace has a template id.
                                workSpace.getTemplateId()?.let { templateId ->
                                    BehaviorEventNames.logEvent(
                                        "Template_GalbeRio_Choose_Done", mapOf(
                                            "ttid" to templateId,
                                            "is_history" to if (isDrag) "no" else "yes"
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // Reached when detection fails or gives no landmark info; the dialog
                        // closes and the no-face toast shows.
                        loadingDialog?.dismiss()
                        ToastUtil.showToast(contentView.context.getString(R.string.face_str_face_no_face_tip))
                    }
                }
            }
        )
    }

    internal fun isFaceRectClose(rect0: QRect, rect1: QRect): Boolean {
        // True when the left and top edges each differ by less than 30 and the widths by less than
        // 50. E.g. (100, 100, 300, 300) against (120, 90, 330, 300) gives 20, 10 and 10, so true.
        val diffLeftX = abs(rect0.left - rect1.left)
        val diffTopY = abs(rect0.top - rect1.top)
        val diffRight = abs((rect0.right - rect0.left) - (rect1.right - rect1.left))

        if (diffLeftX < 30 && diffTopY < 30 && diffRight < 50) {
            return true
        }
        return false
    }

    /** The clip of the clip list at the given storyboard time, or null past the last clip. */
    private fun clipByTime(time: Int): ClipModelV2? {
        // Null when no scene matches the time; getOrNull also returns null for an index past the
        // clip list.
        val index = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), time)?.index ?: return null
        return workSpace.getClipManager().getClipList().getOrNull(index)
    }

    internal fun fileExists(file: File): Boolean {
        // Directories count as missing, so a path that names a folder is never loaded.
        return file.exists() && !file.isDirectory
    }

    /**
     * Must stay after every property declaration: if it ran earlier, initializers such as
     * cancelView = null would run afterwards and wipe what initViews set.
     */
    init {
        initViews()
        bindListeners()
    }

    /**
     * Implemented once, in bindListeners. Rows and buttons call it with adapter positions, which
     * are also the keys of swapResults.
     */
    interface GalbeRioListener {
        fun onItemClick(position: Int)
        fun onAddPictureClick(postion: Int, item: GalbeRioBean): Boolean
        fun onCameraClick(position: Int, item: GalbeRioBean)
        fun onCancel()
        fun onDone(galbeRioBeans: List<GalbeRioBean>)
    }
}
