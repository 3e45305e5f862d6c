/*
 * Holds no state; cancel goes straight to DownloadLauncher.cancel, which is given nothing about
 * this client.
 */
package app.gallery.download

/** A screen's handle on the gallery downloads: cancel stops those still running. */
class DownloadClient {
    fun cancel() {
        DownloadLauncher.cancel()
    }
}
