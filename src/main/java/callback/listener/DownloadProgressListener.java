/*
 * Reports progress as so-far and total values, a start time, and an end flag.
 */
package callback.listener;

public interface DownloadProgressListener {
    public void onProgress(long sofar, long total,long startTime, boolean isEnd);
}
