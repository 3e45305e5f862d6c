/*
 * Callbacks for following one export: its start, progress, success with an output path, error,
 * cancel and finish.
 */
package com.dordeno.mobile.engine.composite.local.export;

/** Hears the export of a composed slide-show project. */
public interface ExportListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String path);

    void onError(int errCode, String errMsg);

    void onCancel();

    void onFinish();
}
