/*
 * Each start builds a new ExportManager and turns its callbacks into ExportListener events.
 * Progress arrives as a whole number, then success, error or cancel, each followed by onFinish,
 * while a plain stop sends only onFinish. cancel reaches the manager of the latest start.
 */
package com.dordeno.mobile.engine.composite.local.export;

import android.text.TextUtils;

import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.model.export.VideoExportParamsModel;

import app.engine.EngineHelper;
import app.export2.ExportManager;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;

/**
 * Exports the storyboard of a composed slide-show session to a video file through the app's
 * export manager, to the model's output path or else to the composite folder under the model's
 * key. Answers the start error; the rest comes through the listener, which always ends with
 * onFinish.
 */
public class ComposeExportManager {

    private final ExportListener listener;
    /**
     * Null until start gets past its checks, so cancel before that does nothing.
     */
    private ExportManager exportManager;

    public ComposeExportManager(ExportListener listener) {
        this.listener = listener;
    }

    public int start(QSlideShowSession session, CompositeModel model) {
        QStoryboard storyboard = session == null ? null : session.GetStoryboard();
        if (storyboard == null || model == null) {
            // Returns 2 before any export manager exists, so the listener hears nothing.
            return 2;
        }
        VideoExportParamsModel params = new VideoExportParamsModel();
        // A null or empty output path falls back to the composite folder plus the origin key and
        // the MP4 extension.
        params.assignedPath = TextUtils.isEmpty(model.getOutputPath())
                ? EngineHelper.getCompositeDir() + model.getOriginKey() + ExportManager.EXT_MP4
                : model.getOutputPath();
        params.expType = model.getExpType();
        exportManager = new ExportManager(true, storyboard, new app.export2.ExportListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onStop() {
                listener.onFinish();
            }

            @Override
            public void onCancel() {
                // Cancel also ends with onFinish, so finish handling runs on every end path.
                listener.onCancel();
                listener.onFinish();
            }

            @Override
            public void onProgress(float progress) {
                // The cast truncates, so 45.9 becomes 45.
                listener.onProgress((int) progress);
            }

            @Override
            public void onSuccess(String path) {
                listener.onSuccess(path);
                listener.onFinish();
            }

            @Override
            public void onFail(int error, String msg) {
                listener.onError(error, msg);
                listener.onFinish();
            }
        });
        // Whatever startExport returns becomes this method's answer; the export's outcome arrives
        // later through the listener.
        return exportManager.startExport(params);
    }

    public void cancel() {
        if (exportManager != null) {
            exportManager.cancel();
        }
    }
}
