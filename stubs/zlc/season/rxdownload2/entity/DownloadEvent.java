package zlc.season.rxdownload2.entity;

/**
 * Small replacement for RxDownload2's DownloadEvent (the library is not served): the state of one download as
 * RxDownload.receiveDownloadStatus reports it; only the members the tree calls. Flags as in the library's
 * DownloadFlag: 9992 started/downloading, 9994 completed, 9995 failed.
 */
public class DownloadEvent {
    public static final int STARTED = 9992;
    public static final int COMPLETED = 9994;
    public static final int FAILED = 9995;

    private final int flag;
    private final DownloadStatus status;
    private final String url;
    private final String fileName;
    private final String error;

    public DownloadEvent(int flag, DownloadStatus status, String url, String fileName, String error) {
        this.flag = flag;
        this.status = status;
        this.url = url;
        this.fileName = fileName;
        this.error = error;
    }

    public int getFlag() {
        return flag;
    }

    /** The bytes done and total. */
    public DownloadStatus a() {
        return status;
    }

    /** The error text of a failed download, else "". */
    public String d() {
        return error == null ? "" : error;
    }

    /** The url downloaded. */
    public String e() {
        return url;
    }

    /** The saved file's name. */
    public String f() {
        return fileName;
    }
}
