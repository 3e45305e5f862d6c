/*
 * Receives transfer progress as a current value against a total.
 */
package callback.listener;

public interface TransferProgressListener {
    public void onProgress(long current, long total);
}
