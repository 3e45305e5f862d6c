/*
 * Callbacks an export reports through: lifecycle events, progress fraction, the output path or an
 * error.
 */
package app.export2;

public interface ExportListener {
    void onStart();
    void onStop();
    void onCancel();
    void onProgress(float nProgress);
    void onSuccess(String path);
    void onFail(int nError, String error);
}
