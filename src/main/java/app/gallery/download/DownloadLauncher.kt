package app.gallery.download

import com.elnerex.gallery.GalleryClient
import com.elnerex.gallery.model.MediaModel

object DownloadLauncher {

    fun startDownload(
        mediaModelList: List<MediaModel>,
        downloadListener: GalleryDownloadListener,
        progressListener: GalleryProgressListener? = null ,
    ) {
        // Keeps the models in the order they were given.
        val downloadStatus = LinkedHashMap<MediaModel, Any>()
        val dcimPath = GalleryClient.getInstance().settings.dcimPath
    }
}
