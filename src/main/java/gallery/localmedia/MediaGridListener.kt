/*
 * Handles actions from the media grid for a LocalMediaFragment. Previews open a trim or photo
 * preview screen. Selecting an item first checks the file on the IO dispatcher, then, on the main
 * thread, decides whether to publish it to the view model's mediaModel. How an item is checked
 * depends on its sourceType: type 0 must pass the duration limit and an optional resolution limit,
 * types 1 and 11 can be stopped by an 8K toast, and any other type is accepted. Index and order
 * lookups read from the same shared view model.
 */
package gallery.localmedia

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.util.ToastUtils
import com.elnerex.gallery.GalleryBaseFragment
import com.elnerex.gallery.GalleryManager
import com.elnerex.gallery.GallerySettings
import com.elnerex.gallery.R
import com.elnerex.gallery.model.MediaModel
import com.elnerex.gallery.preview.PhotoPreviewActivity
import com.elnerex.gallery.preview.VideoTrimActivity
import com.elnerex.mediasourcelib.model.MediaFileUtils
import gallery.analytics.GalleryAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MediaGridListener(private val fragment: LocalMediaFragment) : MediaGalleryFragment.MediaActionCallback {
    /**
     * Empty body, so order changes reported by the grid are ignored here.
     */
    override fun onOrderChanged(selectFilter: Int, key: String?, orderMap: Map<MediaModel, SparseIntArray>) {

    }

    /**
     * Opens the trim screen only after the file passes the filter and the duration limit; a null
     * item, an invalid file or a detached fragment ends the call without feedback.
     */
    override fun onPreviewClick(item: MediaModel?, previewView: View?) {
        if (item == null) return
        if (!fragment.mediaFilter.isFileValid(item.filePath, true)) return
        val activity = fragment.activity ?: return
        if (!fragment.viewModel.checkDurationLimit(item.duration, activity)) {
            return
        }
        VideoTrimActivity.launch(fragment.activity, 8002, previewView, item, "", false)
    }

    /**
     * Returns -1 for a null item, otherwise whatever index the view model reports.
     */
    override fun getSelectedIndex(item: MediaModel?): Int {
        return item?.let { fragment.viewModel.indexOfMedia(it) } ?: -1
    }

    /**
     * Chooses GIF handling from the file path and passes the portal setting to the photo preview;
     * the position argument is not used.
     */
    override fun onItemPreview(position: Int, item: MediaModel?, previewView: View?) {
        if (item == null) return
        val activityFrom = fragment.activity ?: return
        val configSetting: GallerySettings = GalleryManager.getInstance().settings
        val isH5Page = configSetting.isEnabledPortal
        val isGif = MediaFileUtils.IsGifFileType(item.filePath)
        PhotoPreviewActivity.launch(activityFrom, isGif, false, item.filePath, item, previewView, 8001, false, isH5Page)
    }

    /**
     * Ignores selectFilter and key, so every filter gets the same map.
     */
    override fun loadOrderedMedia(selectFilter: Int, key: String?): Map<MediaModel, SparseIntArray>? {
        // A null orderMap value passes through as null.
        return fragment.viewModel.orderMap.value
    }

    override fun onItemSelected(item: MediaModel?) {
        item?.let {
            // The file and duration checks run on the IO dispatcher; an item that fails either one
            // is dropped silently.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                if (!fragment.mediaFilter.isFileValid(it.filePath, true)
                    || !fragment.mediaFilter.isDurationValid(it.duration)
                ) {
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    // Skips the UI work if the fragment view is gone by the time the IO check
                    // finishes.
                    val viewPager = fragment.view?.findViewById<ViewPager>(R.id.viewPager) ?: return@withContext
                    // A different analytics label is sent when the pager is on page index 3.
                    if (viewPager.currentItem == 3) {
                        GalleryAnalytics.trackVideoChoose(fragment.context, "人脸")
                    } else {
                        GalleryAnalytics.trackVideoChoose(fragment.context, "本地相册")
                    }

                    fragment.run {
                        // A type 0 item is published only if the activity still exists and the
                        // duration limit passes.
                        if (item.sourceType == 0) {
                            val galleryActivity = this.activity
                            if (galleryActivity != null && viewModel.checkDurationLimit(item.duration, galleryActivity)) {
                                val configSetting: GallerySettings = GalleryManager.getInstance().settings
                                val videoMaxSide = configSetting.videoMaxResolution
                                // A value of -1 turns off the resolution check. For example, with
                                // a limit of 1920, a reported max side of 3840 shows the toast and
                                // is not selected; a reported 0 counts as unknown and is accepted.
                                if (videoMaxSide != -1) {
                                    // mediaModel is set inside the callback, after the reported
                                    // max side is compared with the limit.
                                    viewModel.loadVideoMaxSide(item.filePath) { maxSide ->
                                        // Reject videos above the configured maximum resolution
                                        if (maxSide != 0 && maxSide > videoMaxSide) {
                                            ToastUtils.showToast(galleryActivity, galleryActivity.resources.getString(R.string.jallarix_str_highest_resolution_toast))
                                            return@loadVideoMaxSide
                                        }
                                        viewModel.mediaModel.value = item

                                    }
                                } else {
                                    viewModel.mediaModel.value = item
                                }
                            }
                        } else if (item.sourceType == 1 || item.sourceType == 11) {
                            val galleryActivity = this.activity
                            if (galleryActivity != null) {
                                val configSetting: GallerySettings = GalleryManager.getInstance().settings
                                val is8kToast = configSetting.is8kImageToast
                                val toastMessage = configSetting.eightKToastText
                                // The toast blocks selection only when the setting is on, the text
                                // is non-empty and the item is 8K; with empty text, an 8K item is
                                // selected normally.
                                if (is8kToast && !TextUtils.isEmpty(toastMessage) && item.isIs8k) {
                                    ToastUtils.showToast(galleryActivity, toastMessage)
                                } else {
                                    viewModel.mediaModel.value = item
                                }
                            }
                        } else {
                            viewModel.mediaModel.value = item
                        }
                        // Runs on every branch that reaches the main thread, including items that
                        // were rejected.
                        mediaAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Returns false when the parent fragment is not a GalleryBaseFragment.
     */
    override fun canAddMore(): Boolean {
        return (fragment.parentFragment as? GalleryBaseFragment)?.isFolderEnabled() ?: false
    }
}
