package zlc.season.rxdownload2.entity;

/**
 * Small replacement for RxDownload2's DownloadStatus (the library is not served): bytes done and total of one
 * download; only the members the tree calls.
 */
public class DownloadStatus {
    public final long downloadSize;
    public final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Percent done, 0..100 (0 while the total size is unknown). */
    public long f() {
        return totalSize > 0 ? downloadSize * 100 / totalSize : 0;
    }
}
