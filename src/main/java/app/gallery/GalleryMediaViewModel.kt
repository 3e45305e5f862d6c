/*
 * Holds the gallery's selection state and checks videos against duration and resolution limits
 * read from the GalleryManager settings. Each check shows a toast and returns false when a limit
 * is broken. The resolution check prefers the video's own metadata size, which is read with
 * MediaMetadataRetriever and cached in videoPathMap by path; loadVideoMaxSide does that read on
 * the io scheduler and reports back on the main thread. A plain list backs index and count
 * lookups, while the LiveData order map backs path membership.
 */
package app.gallery

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.SparseIntArray

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dordeno.jallarix.common.LogUtilsV2
import com.elnerex.gallery.GalleryManager
import com.elnerex.gallery.GallerySettings
import com.elnerex.gallery.R
import com.elnerex.gallery.model.MediaModel

import app.util.ToastUtils

import kotlin.math.max

import io.reactivex.Single
import io.reactivex.SingleObserver

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

import io.reactivex.functions.Function

class GalleryMediaViewModel : ViewModel() {

    var mediaModel = MutableLiveData<MediaModel>()

    private val modelList = arrayListOf<MediaModel>()


    /**
     * Keys are compared in containsPath by filePath or rawFilepath, not by equality of the model
     * objects.
     */
    var orderMap = MutableLiveData<HashMap<MediaModel, SparseIntArray>>()

    // <filePath, maxSide>
    val videoPathMap = HashMap<String /* filePath */, Int /* maxSide */>()

    /**
     * Both LiveData holders are replaced with new instances rather than cleared, so observers
     * attached to the old instances are not carried over to the new ones.
     */
    fun resetState() {

        mediaModel = MutableLiveData()
        modelList.clear()
        orderMap = MutableLiveData()

        videoPathMap.clear()
    }

    /**
     * Durations are treated as milliseconds, as the division by 1000 for the seconds text shows. A
     * minimum of 0 or less turns off the lower check, and a maximum below 1 turns off the upper
     * one.
     */
    fun checkDurationLimit(duration: Long, activity: Activity): Boolean {
        val galleryClient = GalleryManager.getInstance()
        val settings = galleryClient.settings
        val minVideoDuration = settings.videoMinDuration
        val maxVideoDuration = settings.videoMaxDuration

        if (minVideoDuration > 0L && duration < minVideoDuration) {
            // For example, a minimum of 3000 puts "3s" into the cloud-template message.
            if (settings.galleryFrom == GallerySettings.GalleryFrom.GALLERY_FROM_TEMPLATE_CLOUD_VIDEO) {
                ToastUtils.showToast(activity, activity.resources.getString(
                    R.string.xy_module_album_ve_cloud_limit_text,
                        (minVideoDuration / 1000).toString() + "s"
                )
                )
            } else {
                ToastUtils.showToast(activity, activity.resources.getString(R.string.gallery_limit_duration_text_new))
            }
            return false
        }

        if (1L <= maxVideoDuration && duration > maxVideoDuration) {
            if (settings.showDurationToast) {
                // Integer division truncates to whole minutes: 600000 gives 10, but 90000 gives 1.
                val durationLimit = maxVideoDuration / 1000 / 60
                // If formatting the string fails, no toast is shown, but the method still returns
                // false.
                try {
                    val durationToastText =
                        activity.getString(R.string.gallery_limit_video_duration_toast)
                    val durationToastTextFormat = String.format(durationToastText, durationLimit)
                    ToastUtils.showToast(activity, durationToastTextFormat)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                ToastUtils.showToast(activity,
                        activity.resources.getString(
                                R.string.xy_module_album_ve_limit_max_duration_text
                        )
                )
            }
            return false
        }
        return true
    }

    /**
     * A maxResolution of -1 turns the check off. When metadata gives a size, it replaces the width
     * and height passed in. For example, a 3840x2160 video with a limit of 1920 has maxSide 3840
     * and is rejected.
     */
    fun checkResolutionLimit(filePath: String?, width: Int, height: Int, activity: Activity): Boolean {
        val galleryClient = GalleryManager.getInstance()
        val settings = galleryClient.settings
        val maxResolution = settings.videoMaxResolution
        if (maxResolution == -1) {
            return true
        }

        var maxWidth = width
        var maxHeight = height
        // On a cache miss, this reads the file on the calling thread.
        val size = getVideoMaxSide(filePath)
        if (size > 0) {
            maxWidth = size
            maxHeight = size
        }
        // A zero dimension with no readable metadata lets the video pass.
        if (maxWidth == 0 || maxHeight == 0) {
            return true
        }
        //大于最大限制分辨率
        val maxSide = maxOf(maxWidth, maxHeight)
        if (maxSide > maxResolution) {
            ToastUtils.showToast(activity, activity.resources.getString(R.string.jallarix_str_highest_resolution_toast))
            return false
        }
        return true
    }

    // Longest side of the video, cached per path; 0 when it cannot be read
    private fun getVideoMaxSide(videoPath: String?): Int {
        var maxSize = 0
        if (Build.VERSION.SDK_INT >= 10) {
            var mediaMetadataRetriever: MediaMetadataRetriever? = null

            if (videoPath.isNullOrEmpty()) {
                return 0
            }
            // Only successful reads are stored, so a failed path is read again on every call.
            if (this.videoPathMap.containsKey(videoPath)) {
                return videoPathMap[videoPath] ?: 0
            }

            try {
                mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(videoPath)
                // A missing or non-numeric metadata value throws here, and the catch below turns
                // that into 0.
                val height =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                .toInt()
                val width =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
                maxSize = max(height, width)
                videoPathMap[videoPath] = maxSize
            } catch (e: Throwable) {
                try {
                    LogUtilsV2.e("Throwable error:" + e.message)

                } finally {
                    try {
                        mediaMetadataRetriever?.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return 0
            }
            // This releases the retriever after a successful read.
            try {
                mediaMetadataRetriever?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return maxSize
    }

    fun loadVideoMaxSide(path: String?, onComplete: (Int) -> Unit) {
        // observeOn before map moves the metadata read onto the io scheduler. The callback then
        // runs on the main thread, and any error is reported as 0.
        Single.just(true).observeOn(Schedulers.io())
            .map(object : Function<Boolean, Int> {
                override fun apply(t: Boolean): Int {
                    return getVideoMaxSide(path)
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<Int> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: Int) {
                    onComplete(t)
                }

                override fun onError(e: Throwable) {
                    onComplete(0)
                }
            })

    }

    /**
     * Searches the list linearly, matching on filePath only. It returns the first match's
     * position, or -1 when there is none.
     */
    fun indexOfMedia(model: MediaModel): Int {
        var i = -1;
        for (item in modelList) {
            i++
            if (model.filePath == item.filePath) {
                return i
            }
        }
        return -1
    }

    fun getMediaCount(): Int {
        return modelList.size
    }


    fun containsPath(path: String): Boolean {
        val shadowMap = orderMap.value
        // A null or empty map means no path is selected.
        if (shadowMap.isNullOrEmpty()) return false
        for (item in shadowMap.keys) {
            if (item.filePath == path || item.rawFilepath == path) {
                return true
            }
        }
        return false
    }

    /**
     * Copies the elements into this view model's own list, so later changes to the argument list
     * are not reflected here.
     */
    fun setModelList(modelList: List<MediaModel>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
    }

}
