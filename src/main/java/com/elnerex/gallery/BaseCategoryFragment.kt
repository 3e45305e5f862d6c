/*
 * Abstract base fragment that shows a paged grid of media items and turns taps into selections or
 * previews. Subclasses supply pageType, loadMore and onRetry, fill itemList, and may override
 * getItemRatio. A tap goes through selectItem, which in collage or sticker mode may download the
 * item first, and then recordSelection publishes it to the activity-scoped GalleryMediaViewModel.
 * That view model's orderMap is observed in onCreate and handed to the adapter's updateOrder,
 * which refreshes only the rows whose selection changed. onCreate must set mediaSelectViewModel
 * before any row is bound, because convert reads it.
 */
package com.elnerex.gallery

import gallery.analytics.GalleryAnalytics
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elnerex.gallery.model.MediaModel
import com.elnerex.gallery.preview.PhotoPreviewActivity
import com.elnerex.gallery.preview.VideoTrimActivity
import com.elnerex.gallery.widget.CustomSizeFrameLayout
import com.elnerex.gallery.widget.GalleryEmptyView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.gallery.download.DownloadCallback
import app.gallery.download.DownloadClient
import app.gallery.download.DownloadLauncher
import app.gallery.download.DownloadProgressListener
import gallery.MediaFaceCache
import ktx.RecyclerUtils
import ktx.dpIntToPx
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import gallery.ui.LoadMoreView
import gallery.ui.SingleDownloadDialog
import app.util.FileHelper
import app.util.ImageCompressor
import app.util.ViewUtils
import validation.MediaValidator
import app.gallery.GalleryMediaViewModel

abstract class BaseCategoryFragment : Fragment() {
    /**
     * Built in onAttach. Dismissing it, whether by the user or by ensureDownloaded, cancels
     * downloadClient.
     */
    private var progressDialog: SingleDownloadDialog? = null
    protected var adapter: BaseCategoryRVAdapter? = null
    protected lateinit var mRecyclerView: RecyclerView
    protected lateinit var mediaSelectViewModel: GalleryMediaViewModel
    protected lateinit var emptyView: GalleryEmptyView

    /**
     * Created lazily, so the first time it is touched is the first dialog dismiss.
     */
    private val downloadClient: DownloadClient by lazy {
        DownloadClient()
    }

    /**
     * Reads the IS_FROM_COLLEGE argument. requireArguments throws if the fragment was created
     * without an arguments bundle.
     */
    protected val isFromCollage: Boolean by lazy {
        requireArguments().getBoolean(IS_FROM_COLLEGE, false)
    }

    protected val isFromSticker: Boolean by lazy {
        requireArguments().getBoolean(IS_FROM_STICKER, false)
    }

    protected abstract var pageType: String

    /**
     * Download callbacks post through this handler, so dialog updates and the continuation run on
     * the main thread whatever thread the callback arrives on.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    protected abstract fun loadMore()

    protected abstract fun onRetry()

    /**
     * The same list instance is handed to the adapter in onViewCreated, so click positions index
     * straight into it.
     */
    protected var itemList: ArrayList<MediaModel> = ArrayList()

    /**
     * Order map from the previous updateOrder call, kept so that rows which dropped out of the
     * selection can be redrawn.
     */
    private val lastMap = HashMap<MediaModel, SparseIntArray>()
    /**
     * Default square ratio, applied to each row's CustomSizeFrameLayout.mRate.
     */
    protected open fun getItemRatio(item: MediaModel): Float = 1f

    inner class BaseCategoryRVAdapter(val list: ArrayList<MediaModel>) :
            BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.gallery_categoty_base_photo_item, list) {
        /**
         * Rows are recycled, so every bind resets the order label and sets the download icon, GIF
         * tag and selection background from the item's current state. A null item leaves the row
         * untouched.
         */
        override fun convert(helper: BaseViewHolder, item: MediaModel?) {
            item?.run {
                val ivImage = helper.getView<ImageView>(R.id.iv_image)
                val layoutView = helper.getView<CustomSizeFrameLayout>(R.id.layout)
                val ivBg = helper.getView<View>(R.id.select_bg)
                val ivDownload = helper.getView<ImageView>(R.id.iv_download)
                val tvOrder = helper.getView<TextView>(R.id.tv_order)
                val ivPreview = helper.getView<ImageView>(R.id.preview_icon)
                val gifMask = helper.getView<TextView>(R.id.tv_gif_tag)

                layoutView?.mRate = getItemRatio(item)
                helper.addOnClickListener(R.id.preview_icon)
                // Prefers the network cover URL and falls back to the local file path when the URL
                // is blank.
                val previewPath = getCoverPath(item)
                val context = this@BaseCategoryFragment.context
                if (ivImage != null) {
                    FileHelper.loadImage(context, ivImage, R.drawable.gallery_default_pic_cover, previewPath)
                    // Hidden on every bind and shown again below only for selected items outside
                    // collage or sticker mode.
                    tvOrder?.let { ViewUtils.hide(it) }
                    if ((isFromCollage || isFromSticker) && FileHelper.isRemotePath(this.filePath)) {
                        if (ivDownload != null) {
                            ViewUtils.show(ivDownload)
                        }
                    } else {
                        //本地的就不需要下载了
                        if (ivDownload != null) {
                            ViewUtils.hide(ivDownload)
                        }
                    }
                    // sourceType 2 is the same value onItemPreviewClick passes to
                    // PhotoPreviewActivity as its GIF flag.
                    if (this.sourceType == 2) {
                        if (gifMask != null) {
                            ViewUtils.show(gifMask)
                        }
                    } else {
                        if (gifMask != null) {
                            ViewUtils.hide(gifMask)
                        }
                    }
                    // Selection is a key lookup by MediaModel equality. A null orderMap means no
                    // row is drawn as selected.
                    if (mediaSelectViewModel.orderMap.value != null && mediaSelectViewModel.orderMap.value!!.containsKey(item)) {
                        if (ivBg != null) {
                            ViewUtils.show(ivBg)
                        }
                        if (ivPreview != null) {
                            ViewUtils.show(ivPreview)
                        }
                        if (!isFromCollage && !isFromSticker) {
                            if (tvOrder != null) {
                                ViewUtils.show(tvOrder)
                            }
                            tvOrder?.text = FileHelper.formatOrder(this.order)
                        }
                    } else {
                        if (ivBg != null) {
                            ViewUtils.hide(ivBg)
                        }
                    }
                }
            }
        }

        /**
         * Example: lastMap holds {A, B} and orderMap holds {B, C}. B and C each get their order
         * from the first key of their SparseIntArray and are redrawn. Both are then removed from
         * lastMap, which leaves only A. A is redrawn so its selection background clears, and
         * lastMap becomes {B, C}. Keys missing from mData are skipped.
         */
        fun updateOrder(orderMap: HashMap<MediaModel, SparseIntArray>) {
            for ((key, value) in orderMap) {
                val indexOf = mData.indexOf(key)
                if (indexOf != -1) {
                    val index = value.keyAt(0)
                    mData[indexOf].order = index
                    notifyItemChanged(indexOf)
                }
                // Removing the still-selected keys leaves only deselected items for the second
                // loop.
                lastMap.remove(key)
            }
            for (value in lastMap.keys) {
                val indexOf = mData.indexOf(value)
                if (indexOf != -1) {
                    notifyItemChanged(indexOf)
                }
            }
            // Clears and copies the entries rather than keeping a reference to the view model's
            // map.
            lastMap.clear()
            lastMap.putAll(orderMap)
        }
    }

    /**
     * Runs next at once when no download is needed. Otherwise it shows the dialog from 0 and
     * downloads this single item. On success it clears isNeedDownload so later calls skip the
     * download, then runs next. On failure only the dialog closes, so the selection or preview
     * that asked for the download does not happen.
     */
    private fun ensureDownloaded(item: MediaModel, next: () -> Unit) {
        if (!item.isNeedDownload) {
            next()
            return
        }
        progressDialog?.setProgressValue(0)
        progressDialog?.show()
        DownloadLauncher.startDownload(listOf(item), object : DownloadCallback {
            override fun onSuccess(mediaModelList: List<MediaModel>) {
                mHandler.post {
                    progressDialog?.dismiss()
                    item.isNeedDownload = false
                    next()
                }
            }

            override fun onFailure() {
                mHandler.post {
                    progressDialog?.dismiss()
                }
            }
        },object: DownloadProgressListener{
            override fun onProgress(progress: Int) {
                mHandler.post {
                    progressDialog?.setProgressValue(progress)
                }
            }
        })
    }

    /**
     * Uses the local filePath only when it is non-blank and not remote. Otherwise it uses
     * netCoverUrl. This is the reverse priority of getCoverPath.
     */
    protected fun getPreviewPath(item: MediaModel): String? {
        return if (item.filePath.isNullOrBlank() || FileHelper.isRemotePath(item.filePath)) {
            item.netCoverUrl
        } else {
            item.filePath
        }
    }

    protected fun getCoverPath(item: MediaModel): String? {
        return if (item.netCoverUrl.isNullOrBlank()) {
            item.filePath
        } else {
            item.netCoverUrl
        }
    }

    /**
     * An item that is already selected is recorded again straight away without a download. An
     * unselected item is downloaded first in collage or sticker mode.
     */
    protected open fun selectItem(item: MediaModel) {
        val isSelected = mediaSelectViewModel.orderMap.value?.containsKey(item) ?: false
        if (isSelected) {
            recordSelection(item)
            return
        }
        if (isFromCollage || isFromSticker) {
            ensureDownloaded(item) {
                recordSelection(item)
            }
            return
        }
        recordSelection(item)
    }

    /**
     * Any sourceType other than 0 opens PhotoPreviewActivity, flagged as GIF for type 2 and as
     * Google Photos when pageType matches. Type 0 opens the trim screen only when the path is a
     * video file or passes MediaValidator. That screen uses the cached media for the path when one
     * exists, and otherwise downloads the item and passes the item itself.
     */
    private fun onItemPreviewClick(item: MediaModel) {
        if (item.sourceType != 0) {
            activity?.apply {
                PhotoPreviewActivity.launch(this, 2 == item.sourceType, false, getPreviewPath(item), item, view, 0, pageType == PAGE_TYPE_GOOGLE_PHOTO, false)
            }
        } else {
            MainScope().launch {
                try {
                    if (ImageCompressor.isVideoFile(item.filePath) || MediaValidator.isValid(item.filePath)) {
                        val media = MediaFaceCache.getMediaByVideoPath(item.filePath)
                        if (media != null) {
                            VideoTrimActivity.launch(
                                requireActivity(),
                                0,
                                null,
                                media,
                                "Off",
                                false
                            )
                        } else {
                            ensureDownloaded(item) {
                                VideoTrimActivity.launch(
                                    requireActivity(),
                                    0,
                                    null,
                                    item,
                                    "Off",
                                    false
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception thrown here is printed and swallowed, so the tap has no
                    // visible effect.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Publishes the item through the shared view model and then redraws every row, not just the
     * tapped one.
     */
    protected fun recordSelection(item: MediaModel) {
        mediaSelectViewModel.mediaModel.value = item
        GalleryAnalytics.trackVideoChoose(context, pageType)
        mRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The four state methods pass codes 2, 1, 0 and 3 to emptyView. What each code displays is
     * decided by GalleryEmptyView.
     */
    protected fun showLoadingState() {
        emptyView.setState(2)
    }

    protected fun showEmptyState() {
        emptyView.setState(1)
    }

    protected fun showErrorState() {
        emptyView.setState(0)
    }

    protected fun showNetErrorState() {
        emptyView.setState(3)
    }

    /**
     * Success with more pages re-arms load-more, and success without more shows the end footer.
     * Failure shows the fail footer whatever hasMore is. Because hasMore defaults to false,
     * calling with success alone ends paging.
     */
    protected fun updateAdapterLoadState(success: Boolean, hasMore: Boolean = false) {
        if (success) {
            if(hasMore){
                adapter?.loadMoreComplete()
            }else{
                adapter?.loadMoreEnd()
            }
        } else {
            adapter?.loadMoreFail()
        }
    }

    /**
     * The dialog needs a Context, so it cannot be built before attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        progressDialog = SingleDownloadDialog(context)
        progressDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            downloadClient.cancel()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every category fragment in that activity shares one selection
        // state.
        mediaSelectViewModel = ViewModelProvider(requireActivity()).get(GalleryMediaViewModel::class.java)
        // The observer is bound to the fragment's lifecycle. It skips hidden fragments and the
        // time before onViewCreated creates the adapter, so lastMap only changes while this page
        // is visible.
        mediaSelectViewModel.orderMap.observe(this) {
            if (isVisible) {
                adapter?.let { rvAdapter ->
                    val orderMap = mediaSelectViewModel.orderMap.value ?: return@observe
                    rvAdapter.updateOrder(orderMap)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mRecyclerView = view.findViewById(R.id.recyclerview)
        emptyView = view.findViewById(R.id.gallery_template_item_empty)
        emptyView.mCallback = object : GalleryEmptyView.Callback.RetryCallback {
            override fun onRetry() {
                this@BaseCategoryFragment.onRetry()
            }
        }
        // Wraps itemList itself, so subclasses that add to itemList must notify the adapter.
        adapter = BaseCategoryRVAdapter(itemList)
        adapter?.let {
            // No RecyclerView is passed here. The adapter is bound to mRecyclerView a few lines
            // below.
            it.setOnLoadMoreListener(::loadMore, null)
            if (isFromSticker || isFromCollage) {
                it.setLoadMoreView(LoadMoreView(R.color.veds_color_bg_black_3))
            } else {
                it.setLoadMoreView(LoadMoreView())
            }
            it.bindToRecyclerView(mRecyclerView)
            it.setEnableLoadMore(true)
            // getOrNull ignores positions outside itemList.
            it.setOnItemClickListener { adapter, view, i ->
                itemList.getOrNull(i)?.run {
                    selectItem(this)
                }
            }
            it.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.preview_icon) {
                    itemList.getOrNull(position)?.run {
                        onItemPreviewClick(this)
                    }
                }
            })
        }
        // Adds 4 dp of spacing between grid items, converted to pixels.
        RecyclerUtils.addSpacing(mRecyclerView, 4.dpIntToPx())
    }

    companion object {
        /**
         * Argument keys read by isFromCollage and isFromSticker. The page type constants are
         * compared against pageType.
         */
        const val IS_FROM_COLLEGE = "isFromCollege"
        const val IS_FROM_STICKER = "isFromSticker"
        const val PAGE_TYPE_GIPHY = "Giphy"
        const val PAGE_TYPE_GOOGLE_PHOTO = "Google_photo"
    }
}
