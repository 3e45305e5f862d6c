/*
 * Starts one MediaDownloader per batch of media models, keeps it in running until it completes or
 * cancel is called, and passes its callbacks on to the caller's listeners. Progress arrives as a
 * sum of per-file percents and is passed on as an average. On completion, each requested model is
 * swapped for its downloaded copy, in request order, and success is reported only when no file
 * failed.
 */
package app.gallery.download

import app.util.AppHolder
import com.elnerex.gallery.GalleryManager
import com.elnerex.gallery.model.MediaModel

object DownloadLauncher {

    private val running = ArrayList<MediaDownloader>()

    fun startDownload(
        mediaModelList: List<MediaModel>,
        downloadListener: DownloadCallback,
        progressListener: DownloadProgressListener? = null ,
    ) {
        val downloadStatus = LinkedHashMap<MediaModel, Any>()
        val dcimPath = GalleryManager.getInstance().settings.dcimPath
        mediaModelList.forEach { downloadStatus[it] = it }
        val downloader = MediaDownloader(AppHolder.getApplication())
        running.add(downloader)
        downloader.downEventListener = object : MediaDownloader.DownloadListener {
            // Two files at 50 and 100 sum to 150, reported as 75; the minimum of 1 avoids dividing
            // by zero for an empty list.
            override fun onProgress(progress: Int) {
                // the downloader adds up the percent of every file
                progressListener?.onProgress(progress / downloadStatus.size.coerceAtLeast(1))
            }

            override fun onComplete(
                downloadMediaList: ArrayList<MediaModel>, invalidFileIndexList: ArrayList<Int>,
                totalCount: Int, successCount: Int, failCount: Int
            ) {
                running.remove(downloader)
                // the local models in the order of the remote ones
                downloadMediaList.forEach { local ->
                    downloadStatus.keys.firstOrNull { it.filePath == local.rawFilepath }?.let { downloadStatus[it] = local }
                }
                // Any failure yields onFailure only; otherwise each returned model is changed in
                // place to isNeedDownload false.
                if (failCount == 0) {
                    downloadListener.onSuccess(downloadStatus.values.filterIsInstance<MediaModel>().map {
                        it.apply { isNeedDownload = false }
                    })
                } else {
                    downloadListener.onFailure()
                }
            }

            override fun onItemDone(mediaModel: MediaModel, totalCount: Int, successCount: Int, failCount: Int) {
            }
        }
        downloader.startDownload(mediaModelList)
    }

    /**
     * Cancelled downloaders skip completion, so neither callback fires for them afterwards.
     */
    fun cancel() {
        running.forEach { it.cancelDownload() }
        running.clear()
    }
}
