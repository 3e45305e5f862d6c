/*
 * Shows up to five cropped face thumbnails saved as JSON in a key/value store, and turns touches
 * on that grid into click, long-press and drag gestures. On construction the saved list is parsed
 * into mResult before initViews binds the adapter to that same LinkedList, so later edits show
 * after refreshAdapter. On ACTION_DOWN the touch listener records each item's on-screen rect,
 * finds the touched index and arms a delayed long-press task that opens a delete dialog. Leaving
 * the item's rect copies its drawable, rounded, into the DragView, which then follows the finger
 * through a shared Matrix. ACTION_UP reports a click or a drop to the listener and clears the drag
 * state.
 */
package com.velmetix.egm_editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velmetix.egm_editor.R
import com.google.gson.Gson
import galberio.tab.GridSpacingItemDecoration
import app.dialog2.FaceDeleteDialog
import app.storage.KvStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import ktx.util.dpIntToPx
import util.getActivity
import java.util.LinkedList

/**
 * Lint is suppressed because the RecyclerView gets an OnTouchListener with no matching
 * performClick call.
 */
@SuppressLint("ClickableViewAccessibility")
class DragRecyclerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * A move beyond touch slop or an ACTION_UP before this delay ends removes the pending
         * longPressRunnable.
         */
        const val LONG_PRESS_TIMEOUT = 500L // 设置长按时间为500毫秒
        /**
         * ACTION_UP counts as a click only within this many milliseconds of ACTION_DOWN,
         * inclusive: down at 1000 and up at 1180 passes, up at 1250 does not.
         */
        const val CLICK_TIMEOUT = 200L // 设置点击时间为200毫秒
    }

    private lateinit var mDragView: DragView
    private lateinit var mDragRecyclerView: RecyclerView
    private var touchSlop = 0
    private var dragListener: OnDragItemListener? = null
    private var downTime: Long = 0L
    private var adapter: DragAdapter? = null
    private var isLongPressed = false
    /**
     * View-local x/y of the last ACTION_DOWN, from event.x/event.y rather than raw screen
     * coordinates.
     */
    private var downPoint = FloatArray(2)
    /**
     * Displacement from downPoint already seen by the previous move, so each move translates the
     * matrix by only the new part.
     */
    private val dragOffset = FloatArray(2)
    /**
     * Accumulates every drag translation and is reset on ACTION_UP.
     */
    private var dragMatrix = Matrix()
    private val scope = MainScope()
    /**
     * Adapter position under the finger at ACTION_DOWN, or -1 when the touch hit no item.
     */
    internal var mSelectPoint: Int = -1
    /**
     * Rebuilt on each ACTION_DOWN with one Rect per adapter position; positions with no laid-out
     * view keep an empty Rect, which contains no point.
     */
    private val itemRects = ArrayList<Rect>()
    /**
     * Newest entry first. initViews hands this instance to the adapter, so reassigning the
     * property later would not reach the adapter.
     */
    internal var mResult = LinkedList<Pair<String, Rect>>()
    /**
     * True from ACTION_DOWN until the drag bitmap is set up; while true, moves do not translate
     * the view and ACTION_UP reports no drop.
     */
    private var isDragPending = false

    // 创建Handler对象
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper. It sets isLongPressed first, so the rest of the gesture is
     * swallowed and cannot end as a click, even when no dialog is shown.
     */
    private val longPressRunnable = Runnable {
        // 长按事件处理代码
        isLongPressed = true
        // getImageViewAt returns null when the holder is not attached, and then no dialog appears.
        adapter!!.getImageViewAt(mSelectPoint)?.let { view ->
            if (context.getActivity() != null && !context.getActivity()!!.isFinishing) {
                // If the view has no drawable, the dialog gets a null bitmap.
                val bitmap = view.drawable?.let { createBitmapFromDrawable(it) }
                FaceDeleteDialog(
                    context,
                    bitmap,
                    context.getString(R.string.face_str_dialog_tips_delete_history),
                    RemoveFaceAction(this)
                ).show()
            }
        }
    }


    // 自定义拖拽项点击监听器接口
    interface OnDragItemListener {
        fun onItemClick(position: Int, result: Pair<String, Rect>)
        /**
         * x and y are the raw screen coordinates of the ACTION_UP that ended the drag.
         */
        fun onDrop(position: Int, result: Pair<String, Rect>, x: Float, y: Float)
    }

    /**
     * Each bind decodes the entry's file off the main thread and crops it to the entry's Rect
     * before the image is set.
     */
    class DragAdapter(
        private val context: Context, // 上下文
        private val recyclerView: RecyclerView, // RecyclerView对象
        private val resultList: LinkedList<Pair<String, Rect>> // 数据列表
    ) : RecyclerView.Adapter<DragAdapter.ViewHolder>() {

        /**
         * MainScope launches run on the main dispatcher unless, as in onBindViewHolder, another
         * dispatcher is named.
         */
        private val scope = MainScope()

        // 定义ViewHolder类，用于持有每个item的视图
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: CustomRoundImageView = itemView.findViewById(R.id.roundLocalPic) // 获取item中的ImageView
        }

        // 获取指定位置item中的ImageView
        fun getImageViewAt(position: Int): CustomRoundImageView? {
            // Returns null for positions that are not currently laid out.
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            return (holder as? ViewHolder)?.imageView
        }

        // 创建ViewHolder对象
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.edit_face_local_item, parent, false) // 加载item布局
            return ViewHolder(view) // 返回ViewHolder对象
        }

        // 获取item数量
        override fun getItemCount(): Int {
            return resultList.size // 返回列表大小
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            scope.launch(Dispatchers.IO){
                // decodeFile returns null for an unreadable file, and then the run block is
                // skipped and no bitmap is posted for this bind.
                val bitmap: Bitmap? = BitmapFactory.decodeFile(resultList[position].first)
                bitmap?.run {
                    // 原始矩形区域 Rect 对象
                    val originalRect = resultList[position].second
                    // 创建调整后的 Rect 对象
                    var left = originalRect.left
                    var top = originalRect.top
                    // Width and height are taken before left or top may be reset to 0: for a rect
                    // from -20 to 100, width stays 120 and the crop covers 0 to 120.
                    var width = originalRect.right - left
                    var height = originalRect.bottom - top
                    // 检查原始 Rect 对象的起始坐标
                    if (left < 0 || left > bitmap.width) {
                        // 调整起始坐标为图片边缘的坐标
                        left = 0
                    }
                    // A top beyond the bitmap height is also reset to 0, the same as a negative
                    // top.
                    if (top < 0 || top > bitmap.height) {
                        // 调整起始坐标为图片边缘的坐标
                        top = 0
                    }
                    // 检查原始 Rect 对象的大小
                    if (width > bitmap.width) {
                        // 调整宽度为 originalBitmap 的宽度
                        width = bitmap.width
                    }
                    if (height > bitmap.height) {
                        // 调整高度为 originalBitmap 的高度
                        height = bitmap.height
                    }
                    // 宽高统一为同一边长
                    val size = width.coerceAtMost(height)
                    // The crop is forced to a square of side width.coerceAtMost(height). The edge checks
                    // below can shrink one side again, so the result may end up non-square.
                    width = size
                    height = size
                    // 检查 Rect 对象的右下角坐标
                    if (left + width > bitmap.width) {
                        // 调整右下角坐标为 originalBitmap 的右边缘坐标
                        val newWidth = bitmap.width - left
                        // 新宽度需大于0才调整
                        if (newWidth > 0)
                            // For a 400x300 bitmap and rect (350,50,500,250): size is
                            // min(150,200)=150, then 350+150 exceeds 400, so width becomes 50 and
                            // the crop is 50x150.
                            width = newWidth
                    }

                    // Same edge check as for the width, on the vertical axis.
                    if (top + height > bitmap.height) {
                        // 调整右下角坐标为 originalBitmap 的下边缘坐标
                        val newHeight = bitmap.height - top
                        // 新高度需大于0才调整
                        if (newHeight > 0)
                            height = newHeight
                    }


                    // 使用裁剪区域重建 Bitmap 对象
                    val croppedBitmap = Bitmap.createBitmap(
                        bitmap,
                        left,
                        top,
                        width,
                        height,
                        null,
                        true
                    )
                    // The decode and crop run in the coroutine started with Dispatchers.IO. The bitmap
                    // is then handed to a separate launch that sets it on the holder.
                    scope.launch(block = SetBitmapCoroutine(holder, croppedBitmap))
                }
            }
        }
    }

    /**
     * The layout must be inflated first because initViews looks up its child views by id.
     */
    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.edit_face_local_drag, this, true)
        // 初始化视图
        loadLocalResult()
    }


    // 动态更新RecyclerView项
    fun saveLocalResult(result: Pair<String, Rect>) {
        // Duplicates are matched by file path alone, so a known path with a new Rect is ignored
        // rather than moved to the front.
        val isContains = mResult.any { it.first == result.first }
        if (!isContains) {
            // At five entries the oldest, at the tail, is dropped before the new one goes to the
            // head, so the list never grows past five.
            if (mResult.size >= 5) {
                // 如果列表中已经存在了五条记录，则删除最后一条记录
                mResult.removeLast()
            }
            // 在列表开头添加新记录
            mResult.addFirst(result)
            // The whole list is written as JSON under the key that loadLocalResult reads on the
            // next construction.
            refreshAdapter()
            // 保存局部结果到 MKV（存储键/值对的集合） 中
            KvStore.putString(
                "MKV_KEY_LOCAL_FACE_DATA", Gson().toJson(mResult)
            )
        }
    }

    /**
     * Rebinds every item, and each rebind decodes its file again.
     */
    internal fun refreshAdapter() {
        mDragRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun createBitmapFromDrawable(drawable: Drawable): Bitmap {
        // Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(canvas)
        return bitmap
    }



    private fun toRoundBitmap(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // The radius is half the width, so a square input gives a circle. SRC_IN then keeps the
        // source pixels only where that shape was drawn.
        val roundPx: Float = bitmap.width / 2f

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, null, rectF, paint)

        return output
    }

    // 加载本地结果
    private fun loadLocalResult() {
        val mLocalData =
            KvStore.getString("MKV_KEY_LOCAL_FACE_DATA", "") // 从 MKV 中获取局部结果数据
        // An absent or empty value leaves mResult as the empty list it was created with.
        if (mLocalData.isNullOrEmpty()) {
            initViews() // 如果为空则初始化视图
        } else {
            try {
                val type = FaceDataTypeToken().type // 获取 LinkedList<Pair<String, Rect>> 类型
                // If parsing throws, mResult keeps its empty list. The finally block still runs
                // initViews, so the lateinit views are always assigned.
                mResult = Gson().fromJson(mLocalData, type) // 从 json 中解析数据获取
            } catch (e: Exception) {
                // 解析 json 失败
            } finally {
                initViews() // 初始化视图
            }
        }
    }

    // 初始化视图
    private fun initViews() {
        mDragView = findViewById(R.id.viewDrag)
        mDragRecyclerView = findViewById(R.id.rvLocalPic)
        // Device-scaled slop distance in pixels, used on each axis by isWithinTouchSlop.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        adapter = DragAdapter(context, mDragRecyclerView, mResult) // 创建适配器
        mDragRecyclerView.adapter = adapter // 设置适配器

        // 设置 GridSpacingItemDecoration 的水平间距和垂直间距
        mDragRecyclerView.addItemDecoration(GridSpacingItemDecoration(dpIntToPx(10),dpIntToPx(10)))
        // Every branch returns true, so the listener consumes all events and the RecyclerView's
        // own touch handling does not receive them. Items are hit-tested with rawX/rawY against
        // rects from getGlobalVisibleRect.
        mDragRecyclerView.setOnTouchListener lam@{ v, event ->
            val lastX = event.rawX.toInt()
            val lastY = event.rawY.toInt()
            // The mask strips the pointer index. Actions other than down, move and up fall through
            // to the final true with no handling.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // ACTION_DOWN 操作的时间
                    isLongPressed = false
                    downTime = System.currentTimeMillis()
                    val layoutManager = mDragRecyclerView.layoutManager
                    val listSize = mDragRecyclerView.adapter?.itemCount ?: 0
                    itemRects.clear()
                    for (i in 0 until listSize) {
                        itemRects.add(Rect())
                        val view = layoutManager?.findViewByPosition(i)
                        view?.getGlobalVisibleRect(itemRects[i])
                    }
                    "initView: $itemRects"
                    mSelectPoint = -1
                    isDragPending = true
                    downPoint[0] = event.x
                    downPoint[1] = event.y
                    // The first rect containing the raw point wins.
                    for (i in 0 until listSize) {
                        if (itemRects[i].contains(lastX, lastY)) {
                            mSelectPoint = i
                            break
                        }
                    }
                    // 如果点击了有效区域
                    if (mSelectPoint >= 0) {
                        // 计时
                        handler.postDelayed(longPressRunnable, LONG_PRESS_TIMEOUT)
                        "initView: $mSelectPoint "
                    }
                    "initView: ACTION_DOWN  ${downPoint[1]}  ${downPoint[1]}"
                }

                MotionEvent.ACTION_MOVE -> {
                    // Slop is checked on each axis from the down point; once it is exceeded, a
                    // long press that has not yet fired is cancelled.
                    if (!isWithinTouchSlop(downPoint[0], downPoint[1], event.x, event.y)) {
                        // 移动超过识别范围，取消长按事件
                        handler.removeCallbacks(longPressRunnable)
                    }
                    // After a long press has fired, moves are swallowed until ACTION_UP.
                    if (isLongPressed) {
                        return@lam true
                    }
                    // 如果点击了有效区域
                    if (mSelectPoint >= 0) {
                        // A drag starts only when the finger leaves the selected item's rect, not
                        // when it exceeds touch slop.
                        if (itemRects[mSelectPoint].contains(lastX, lastY).not() && isDragPending) {
                            if (adapter != null) {
                                adapter!!.getImageViewAt(mSelectPoint)?.let { view ->
                                    val bitmap = createBitmapFromDrawable(view.drawable ?: return@let)
                                    mDragView.setBitmapWithSize(
                                        toRoundBitmap(bitmap),
                                        dpIntToPx(48),
                                        dpIntToPx(48)
                                    )
                                    // The view is first placed at the down point, shifted left by
                                    // half of the 48 size used for the bitmap.
                                    translateDragView(
                                        downPoint[0] - dpIntToPx(24),
                                        downPoint[1]
                                    )
                                    isDragPending = false
                                }
                                // Returns whether or not setup succeeded, so dragOffset is not
                                // updated for this event.
                                return@lam true
                            }
                        }

                        // Example: after a move to x=110 from a down at x=100, dragOffset is 10; a
                        // move to 125 gives dx=15 and dragOffset becomes 25.
                        val dx = event.x - downPoint[0] - dragOffset[0]
                        val dy = event.y - downPoint[1] - dragOffset[1]
                        // While the drag is pending, the offset is still tracked but the view is
                        // not moved.
                        if (!isDragPending) {
                            translateDragView(dx, dy)
                        }
                        dragOffset[0] = event.x - downPoint[0]
                        dragOffset[1] = event.y - downPoint[1]
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // 取消计时
                    handler.removeCallbacks(longPressRunnable)
                    // A click needs no long press, an up within slop on both axes, an up within
                    // CLICK_TIMEOUT of the down, and a touched item.
                    if (!isLongPressed && isWithinTouchSlop(
                            downPoint[0],
                            downPoint[1],
                            event.x,
                            event.y
                        ) && isWithinClickTime(System.currentTimeMillis())
                    ) {
                        // 如果点击了有效区域
                        if (mSelectPoint >= 0) {
                            // 回调点击事件
                            dragListener?.onItemClick(mSelectPoint, mResult[mSelectPoint])
                        }
                    }
                    // 如果点击了有效区域
                    if (mSelectPoint >= 0 && isDragPending.not()) {
                        // A drop is reported whenever drag setup finished during this gesture,
                        // whatever the finger's final position.
                        dragListener?.onDrop(
                            mSelectPoint,
                            mResult[mSelectPoint],
                            event.rawX,
                            event.rawY
                        )
                    }

                    // These resets let the next gesture start from an identity matrix and a zero
                    // offset; isDragPending is set again on the next ACTION_DOWN.
                    dragOffset[0] = 0f
                    dragOffset[1] = 0f
                    dragMatrix.reset()
                    mDragView.clearBitmap()
                }
            }

            true
        }
    }

    private fun isWithinTouchSlop(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        val dx = Math.abs(x1 - x2)
        val dy = Math.abs(y1 - y2)
        // The check is per axis, not a distance: with a slop of 24, dx=20 and dy=20 pass even
        // though the diagonal is about 28.
        return dx <= touchSlop && dy <= touchSlop
    }


    // 判断是否在点击时间内
    private fun isWithinClickTime(currentTime: Long): Boolean {
        return (currentTime - downTime) <= CLICK_TIMEOUT
    }

    // 平移拖拽视图
    private fun translateDragView(dx: Float, dy: Float) {
        // Zero deltas skip the setMatrix call.
        if (dx != 0f || dy != 0f) {
            dragMatrix.postTranslate(dx, dy)
            mDragView.setMatrix(dragMatrix)
        }
    }

    // 获取本地结果列表
    fun getLocalResult(): LinkedList<Pair<String, Rect>> {
        // Returns the list the adapter shows, not a copy.
        return mResult
    }

    // 设置拖拽项点击监听器
    fun setDragLayoutClickListener(listener: OnDragItemListener) {
        // Holds one listener, replaced on each call; until one is set, clicks and drops are
        // dropped.
        dragListener = listener
    }
}
