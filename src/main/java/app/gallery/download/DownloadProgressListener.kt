/*
 * A single callback, called with the download's progress as a whole percent.
 */
package app.gallery.download

/** Progress of a gallery download, in percent. */
interface DownloadProgressListener {
    fun onProgress(progress: Int)
}
