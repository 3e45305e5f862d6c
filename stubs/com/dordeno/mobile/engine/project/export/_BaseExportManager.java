package com.dordeno.mobile.engine.project.export;

import android.os.Handler;
import android.os.Looper;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.mobile.engine.model.export.VideoExportParamsModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.export2.ExportListener;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;

/**
 * Stand-in for the video engine's export producer (device engine: nothing is rendered or
 * encoded). It runs the export lifecycle on the main thread: onStart, then the output is the
 * storyboard's first clip source file written unchanged to the export path (onProgress 100,
 * onSuccess); with no clip file to write, onFail with {@link #ERR_NO_ENCODER}. A cancel before
 * that reports onCancel. Only the members the tree calls.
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
            String source = firstClipFile();
            if (source == null) {
                onExportFail(ERR_NO_ENCODER, "no video encoder in the engine stand-in: " + path, true);
                return;
            }
            new Thread(() -> {
                boolean written = copy(source, path);
                handler.post(() -> {
                    running = false;
                    if (listener == null) return;
                    if (cancelled) {
                        new File(path).delete();
                        listener.onCancel();
                    } else if (written) {
                        listener.onProgress(100f);
                        listener.onSuccess(path);
                    } else {
                        listener.onFail(ERR_NO_ENCODER, "the export path can't be written: " + path);
                    }
                });
            }).start();
        });
        return 0;
    }

    private String firstClipFile() {
        if (storyboard == null || storyboard.getClipCount() == 0) return null;
        QClip clip = storyboard.getClip(0);
        Object source = clip == null ? null : clip.getProperty(12290);
        if (!(source instanceof QMediaSource) || !(((QMediaSource) source).getSource() instanceof String)) {
            return null;
        }
        String file = (String) ((QMediaSource) source).getSource();
        return new File(file).isFile() ? file : null;
    }

    private static boolean copy(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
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
