package app.gallery.download

import android.content.Context
import android.text.TextUtils
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadProgressListener
import com.elnerex.gallery.GalleryManager
import com.elnerex.gallery.model.MediaModel
import gallery.MediaFaceCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.gallery.picker.GalleryPickerBase
import app.util.FileHelper
import app.util.ImageCompressor

/**
 * Downloads a batch of media into the gallery's DCIM folder and reports progress, per-item results
 * and one completion callback once every item has either succeeded or failed.
 */
class MediaDownloader(private val context: Context) {

    interface DownloadListener {
        /**
         * Progress callback of downloading
         *
         * @param progress accumulated progress of all files
         */
        fun onProgress(progress: Int)

        /**
         * Completion callback after downloading
         *
         * @param downloadMediaList  Models of successfully downloaded files
         * @param invalidFileIndexList  The index of downloading failing items
         * @param totalCount  The size of downloading files
         * @param successCount  The size of downloading success
         * @param failCount  The size of downloading failure
         */
        fun onComplete(
            downloadMediaList: ArrayList<MediaModel>, invalidFileIndexList: ArrayList<Int>,
            totalCount: Int, successCount: Int, failCount: Int
        )

        /**
         * Update single item status of downloading
         *
         * @param mediaModel  Model of the downloaded file
         * @param totalCount  The size of downloading files
         * @param successCount  The size of downloading success
         * @param failCount  The size of downloading failure
         */
        fun onItemDone(
            mediaModel: MediaModel,
            totalCount: Int,
            successCount: Int,
            failCount: Int
        )
    }

    private val mediaModels: ArrayList<MediaModel> = ArrayList()
    private val downloadedModels: ArrayList<MediaModel> = ArrayList()

    private val invalidFileIndexList: ArrayList<Int> = ArrayList()

    /**
     * Progress percentage of each file, keyed by file path
     */
    private val progressMap: HashMap<String, Int> = HashMap()

    /**
     * Count to be download<br></br>
     * Count of success download<br></br>
     * Count of fail download<br></br>
     */
    private var totalCount: Int = 0
    private var successCount: Int = 0
    private var failCount: Int = 0

    /**
     * The downloading progress
     */
    private var progress: Int = 0
    /**
     * Get the download listener
     *
     * @return DownloadListener
     */
    /**
     * Set the listener to know callback after downloading
     */
    var downEventListener: DownloadListener? = null

    /**
     * Whether the downloading has been cancelled
     */
    private var cancelled: Boolean = false

    /**
     * Receives the result for one file. The path is where the file is expected to be saved.
     */
    private inner class DownloadCallback(private val path: String, private val mediaModel: MediaModel) :
        com.androidnetworking.interfaces.DownloadListener {

        /**
         * Counts a failure unless the batch has been cancelled.
         */
        override fun onError(anError: ANError?) {
            addInvalidModel(mediaModel)
        }

        override fun onDownloadComplete() {
            GlobalScope.launch {
                // A completion report is not enough on its own, so the saved file is checked
                // before it counts as a success.
                if (!isFileDownloaded(path)) {
                    withContext(Dispatchers.Main) {
                        addInvalidModel(mediaModel)
                    }
                    return@launch
                }
                // The copy keeps the remote path in rawFilepath and points filePath at the saved
                // file, so the caller's model is left unchanged.
                val downloadedModel = mediaModel.copy()
                downloadedModel.rawFilepath = downloadedModel.filePath
                downloadedModel.filePath = path
                // Counters and the downloaded list are updated on the main thread so that listener
                // callbacks run there.
                withContext(Dispatchers.Main) {
                    successCount++
                    addDownloadedModel(downloadedModel)
                }
                insertIntoGallery(downloadedModel)
            }
        }
    }

    /**
     * Resets all batch state before starting, so one instance can run several batches one after
     * another. Each batch replaces the previous one.
     */
    fun startDownload(mediaModelList: List<MediaModel>) {
        mediaModels.clear()
        mediaModels.addAll(mediaModelList)
        invalidFileIndexList.clear()
        downloadedModels.clear()
        // Completion fires when successCount plus failCount reaches this value.
        totalCount = mediaModels.size
        successCount = 0
        failCount = 0
        cancelled = false
        progressMap.clear()
        progress = 0
        for (mediaModel in mediaModels) {
            downloadModel(mediaModel)
        }
    }
    private fun downloadModel(mediaModel: MediaModel) {
        // A model with an empty filePath cannot be downloaded, so it counts as a failure straight
        // away.
        if (!TextUtils.isEmpty(mediaModel.filePath)) {
            val dcimPath = GalleryManager.getInstance().settings.dcimPath
            val fileName = ImageCompressor.buildFileName(mediaModel)
            // This path must match the path the download writes to, because the file check in
            // DownloadCallback looks for it.
            val fileSavePath = "$dcimPath$fileName"
            AndroidNetworking
                .download(mediaModel.filePath, dcimPath, fileName)
                .setPriority(Priority.MEDIUM)
                .setTag(mediaModel.filePath)
                .build()
                .setDownloadProgressListener(object : DownloadProgressListener {
                    override fun onProgress(currentBytes: Long, totalBytes: Long) {
                        // For example, 512 of 2048 bytes gives 25.
                        val fileProgress = (currentBytes * 100 / totalBytes).toInt()
                        val preProgress: Int? =
                            progressMap[mediaModel.filePath]
                        // Add only the change since this file's last report
                        if (preProgress != null) {
                            // Only the change since this file's last report is added. A file's
                            // first report just records its baseline. For example, going from 25
                            // to 60 adds 35.
                            progress += fileProgress - preProgress
                        }
                        progressMap[mediaModel.filePath] = fileProgress
                        downEventListener?.onProgress(progress)
                    }
                })
                .startDownload(DownloadCallback(fileSavePath, mediaModel))
        } else {
            addInvalidModel(mediaModel)
        }
    }

    fun getContextValue(): Context {
        return context
    }

    private fun addInvalidModel(mediaModel: MediaModel) {
        if (!cancelled) {
            failCount++
            invalidFileIndexList.add(mediaModels.indexOf(mediaModel))
            notifyCompletion()
        }
    }

    private fun addDownloadedModel(mediaModel: MediaModel) {
        downloadedModels.add(mediaModel)
        downEventListener?.onItemDone(mediaModel, totalCount, successCount, failCount)
        // Each success also checks for completion, because the last item to finish triggers
        // onComplete.
        notifyCompletion()
    }

    fun insertIntoGallery(mediaModel: MediaModel) {
        MediaFaceCache.saveMedia(mediaModel)
    }

    private fun isFileExists(filePath: String): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        if (FileHelper.isFileExist(filePath)) {
            return true
        }
        // Falls back to the gallery provider's check when the path is not a plain local file.
        val picker: GalleryPickerBase? = GalleryManager.getInstance().provider
        return picker != null && picker.isFileValid(filePath, true)
    }

    fun isFileDownloaded(filepath: String): Boolean {
        return isFileExists(filepath)
    }

    fun cancelDownload() {
        // Set before the requests are cancelled, so the resulting errors are not counted as
        // failures.
        cancelled = true
        for (mediaModel in mediaModels) {
            AndroidNetworking.cancel(mediaModel.filePath)
        }
    }

    private fun notifyCompletion() {
        // Nothing is reported after a cancel, even if every item has finished.
        if (successCount + failCount == totalCount && !cancelled) {
            downEventListener?.onComplete(
                downloadedModels,
                invalidFileIndexList,
                totalCount,
                successCount,
                failCount
            )
        }
    }

}
