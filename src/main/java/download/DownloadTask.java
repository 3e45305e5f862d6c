/*
 * Holds three public, mutable strings. equals is not overridden, so a download is tied to this
 * exact object, not to an equal copy.
 */
package download;

/**
 * One file to fetch: its URL and where to put it. The same instance identifies the download to
 * Downloader.isDownloaded and Downloader.cancel.
 */
public class DownloadTask {
    public String url;
    public String dirPath;
    public String fileName;

    public DownloadTask(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
