/*
 * Shows a paged grid of GIFs from GiphyCenter, either a category feed or a search, and turns each
 * GifModel into a MediaModel that the base gallery fragment can display. onViewCreated starts
 * onRetry, which resets paging and the list and then calls loadMore. loadMore asks GiphyCenter for
 * the next page, and the callback onLoadMoreResult2 appends the items and updates the adapter and
 * the screen state. When the fragment is opened from the search screen, picking an item sends it
 * back as the activity result instead of using the base selection.
 */
package app.gallery.giphy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnerex.gallery.BaseCategoryFragment
import com.elnerex.gallery.R
import com.elnerex.gallery.giphy.GiphySearchActivity
import com.elnerex.gallery.model.GalleryDef
import com.elnerex.gallery.model.MediaModel
import com.elnerex.mediasourcelib.model.GifModel
import gallery.MediaFaceCache
import giphy.GiphyCenter

class GiphyCategoryFragment : BaseCategoryFragment() {

    companion object {
        const val TYPE_ARG = "type"
        const val IS_FROM_SEARCH_ARG = "isFromSearchAct"

        @JvmStatic
        fun newInstance(
            type: Int,
            isFromSearchAct: Boolean,
            isFromCollege: Boolean,
            isFromSticker: Boolean
        ): GiphyCategoryFragment {
            val fragment = GiphyCategoryFragment()
            val bundle = Bundle()
            bundle.putSerializable(TYPE_ARG, type)
            bundle.putBoolean(IS_FROM_SEARCH_ARG, isFromSearchAct)
            bundle.putBoolean("isFromCollege", isFromCollege)
            bundle.putBoolean("isFromSticker", isFromSticker)
            fragment.arguments = bundle
            return fragment
        }
    }

    override var pageType: String = "Giphy"

    /**
     * Lazy, so the arguments are read only once the fragment is in use; requireArguments throws if
     * no bundle was set, and newInstance always sets one.
     */
    private val type by lazy { requireArguments().getInt(TYPE_ARG, 0) }
    private val giphyCenter by lazy { GiphyCenter(type) }

    private val isFromSearchActivity by lazy {
        requireArguments().getBoolean(IS_FROM_SEARCH_ARG, false)
    }

    var searchText = ""

    override fun onRetry() {
        // Paging is reset before the list is cleared so that hasMore allows the next load; the
        // adapter is notified so old rows disappear before new results arrive.
        giphyCenter.reset()
        itemList.clear()
        mRecyclerView.adapter?.notifyDataSetChanged()
        showNetErrorState()
        loadMore()
    }

    override fun loadMore() {
        // Once the center reports no further pages, later scroll triggers do nothing.
        if (!giphyCenter.hasMore()) return
        if (isFromSearchActivity) {
            // Searches with the current searchText, which onViewCreated takes from the hosting
            // search activity.
            giphyCenter.searchMore(searchText) { list: ArrayList<GifModel>, firstPage: Boolean, success: Boolean ->
                onLoadMoreResult2(
                    list,
                    firstPage,
                    success
                )
            }
        } else {
            giphyCenter.loadMore { list: ArrayList<GifModel>, firstPage: Boolean, success: Boolean ->
                onLoadMoreResult2(list, firstPage, success)
            }
        }
    }

    override fun selectItem(item: MediaModel) {
        // In search mode, the item goes back to the caller as RESULT_OK under "selectItem" and the
        // activity closes.
        if (isFromSearchActivity) {
            activity?.run {
                val intent = Intent()
                intent.putExtra("selectItem", item)
                setResult(Activity.RESULT_OK, intent)
            }
            activity?.finish()
        } else {
            super.selectItem(item)
        }
    }

    override fun getItemRatio(item: MediaModel): Float {
        val width = item.width
        val height = item.height
        // For example, 480 by 270 gives about 1.78; a zero or negative side falls back to a square
        // ratio of 1.0.
        return if (width > 0 && height > 0) width.toFloat() / height else 1.0f
    }

    fun refreshIfNeeded(forceRefresh: Boolean) {
        // Reloads when forced, or when nothing has been loaded yet.
        if (forceRefresh || (!forceRefresh && itemList.isEmpty())) {
            onRetry()
        }
    }

    private fun onLoadMoreResult2(
        list: ArrayList<GifModel>,
        firstPage: Boolean,
        success: Boolean
    ) {
        // An empty first page shows the empty state on success and the error state on failure; an
        // empty later page only updates the footer load state.
        if (list.isNullOrEmpty()) {
            if (firstPage) {
                if (success) {
                    showEmptyState()
                } else {
                    showErrorState()
                }
                updateAdapterLoadState(success, giphyCenter.hasMore())
                return
            }
            updateAdapterLoadState(success, giphyCenter.hasMore())
            showLoadingState()
            return
        }
        // Index of the last row before the append, or -1 when the list is empty.
        val lastIndex = itemList.size - 1
        itemList.addAll(list.map {
            val coverUrl = it.images?.getUrlWithoutParams(it.images?.specificImage?.url)
            val fileUrl = it.images?.getUrlWithoutParams(it.images?.originImage?.url)
            val type = GalleryDef.getSourceType(fileUrl)
            // Reuses a cached media for this URL when it has a file path; otherwise builds a new
            // model sized from specificImage and marked as needing download.
            var media = if (type == 0) {
                MediaFaceCache.getMediaByVideoPath(fileUrl)
            } else {
                MediaFaceCache.getMediaByPath(fileUrl)
            }
            if (media == null || TextUtils.isEmpty(media.filePath)) {
                media = MediaModel().apply {
                    id = it.id
                    netCoverUrl = coverUrl
                    filePath = fileUrl
                    width = it.images?.specificImage?.width ?: 0
                    height = it.images?.specificImage?.height ?: 0
                    sourceType = type
                    isNeedDownload = true
                }
            } else {
                media.sourceType = GalleryDef.getSourceType(media.filePath)
            }
            media
        })
        // With 20 rows already present, lastIndex is 19, so 20 onward is inserted; with zero or
        // one row the whole list is refreshed.
        if (lastIndex > 0) {
            mRecyclerView.adapter?.notifyItemRangeInserted(
                lastIndex + 1,
                list.size
            )
        } else {
            mRecyclerView.adapter?.notifyDataSetChanged()
        }
        updateAdapterLoadState(success, giphyCenter.hasMore())
        showLoadingState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An item picked on another screen is taken as the selection here
        if (requestCode == 14736) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val selectMedia = data.getParcelableExtra<MediaModel>("selectItem")
                if (selectMedia != null) {
                    // The row already in the list with the same id is used when there is one, so
                    // the list's own instance is selected.
                    val targetItem =
                        itemList.firstOrNull { item -> item.id == selectMedia.id } ?: selectMedia
                    selectItem(targetItem)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.gallery_giphy_fragment_giphy_category,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchActivity = activity as? GiphySearchActivity
        searchText = searchActivity?.getSearchText() ?: ""
        // A search-screen fragment loads only when there is non-blank search text; the others
        // always force a refresh.
        if (!isFromSearchActivity || (isFromSearchActivity && searchText.isNotBlank())) {
            refreshIfNeeded(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
