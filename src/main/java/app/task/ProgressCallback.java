/*
 * Callback interface reporting progress as an int through onProgress.
 */
package app.task;

public interface ProgressCallback {
    void onProgress(int progress);
}
