/*
 * Receives a download's progress counts, its failure details, or its completion.
 */
package download;

public interface DownloadListener {

    void onProgress(long cur, long total);

    void onError(ErrorInfo error);

    void onComplete();

}
