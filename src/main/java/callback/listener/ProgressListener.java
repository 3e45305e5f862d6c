/*
 * Receives progress as a current value out of a total.
 */
package callback.listener;

public interface ProgressListener {
    void onProgress(long current, long total);
}
