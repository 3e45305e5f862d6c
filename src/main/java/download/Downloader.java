/*
 * Contract to start, query and cancel a download, each keyed by its task object.
 */
package download;

public interface Downloader {

    void download(DownloadTask task, DownloadListener listener);

    boolean isDownloaded(DownloadTask task);

    void cancel(DownloadTask task);
}
