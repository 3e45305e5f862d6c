/*
 * onFailure carries no reason, so a caller cannot tell why the download failed.
 */
package app.gallery.download

import com.elnerex.gallery.model.MediaModel

/** The end of a gallery download: every item saved locally (their local models), or a failure. */
interface DownloadCallback {
    fun onSuccess(mediaModelList: List<MediaModel>)

    fun onFailure()
}
