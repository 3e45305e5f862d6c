package com.dordeno.mobile.engine.project.export;

import android.os.Handler;
import android.os.Looper;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.mobile.engine.model.export.VideoExportParamsModel;

import app.export2.ExportListener;
import jallarix.engine.storyboard.QStoryboard;

/**
 * Stand-in for the video engine's export producer (device engine: nothing is rendered or
 * encoded). It runs the export lifecycle on the main thread: onStart, then, since there is no
 * encoder, onFail with {@link #ERR_NO_ENCODER}; a cancel before that reports onCancel. Only the
 * members the tree calls.
 */
public abstract class _BaseExportManager {
    /** The stand-in engine has no encoder, so no producer can be opened. */
    public static final int ERR_NO_ENCODER = 9429005;

    protected QStoryboard storyboard;
    protected VideoExportParamsModel params;
    protected String exportPath;
    private final ExportListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile boolean running;

    protected _BaseExportManager(ExportListener listener) {
        this.listener = listener;
    }

    protected void prepareExport() {
        cancelled = false;
    }

    protected int startProducer(String path, VeMSize size, int codecFactor) {
        running = true;
        handler.post(() -> {
            if (listener != null) listener.onStart();
            if (cancelled) {
                running = false;
                if (listener != null) listener.onCancel();
                return;
            }
            onExportFail(ERR_NO_ENCODER, "no video encoder in the engine stand-in: " + path, true);
        });
        return 0;
    }

    protected void onExportFail(int code, String msg, boolean fromProducer) {
        running = false;
        if (listener != null) listener.onFail(code, msg);
    }

    /** Cancels a running export; the listener hears onCancel. */
    public void cancel() {
        cancelled = true;
        if (!running && listener != null) {
            handler.post(listener::onCancel);
        }
    }
}
