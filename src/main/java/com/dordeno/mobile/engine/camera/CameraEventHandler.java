/*
 * Each engine event is posted as a Runnable to the main looper's queue. The engine thread
 * therefore returns at once, and the wrapped callback runs later on the main thread, after any
 * events posted before it.
 */
package com.dordeno.mobile.engine.camera;

import android.os.Handler;
import android.os.Looper;

import jallarix.utils.WorkThreadTaskItem;

/**
 * Hands the recorder engine's events, which come from the engine's own threads, to the callback on the main
 * thread, in the order they came.
 */
public class CameraEventHandler extends Handler implements ICameraEventCallback {

    private final ICameraEventCallback callback;

    public CameraEventHandler(ICameraEventCallback callback) {
        // The handler is bound to the main looper whichever thread builds it, so delivery never
        // depends on the caller's thread.
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void onPreviewStart() {
        // Events without arguments are posted as method references on the final callback.
        post(callback::onPreviewStart);
    }

    @Override
    public void onPreviewStop() {
        post(callback::onPreviewStop);
    }

    @Override
    public void onCaptureDone(String saveFilePath) {
        // Arguments are captured when the event is posted, so each delivery keeps the values it
        // arrived with.
        post(() -> callback.onCaptureDone(saveFilePath));
    }

    @Override
    public void onRecorderRunning(long duration) {
        post(() -> callback.onRecorderRunning(duration));
    }

    @Override
    public void onRecorderReady() {
        post(callback::onRecorderReady);
    }

    @Override
    public void onConnectResult(boolean connectResult) {
        post(() -> callback.onConnectResult(connectResult));
    }

    @Override
    public void onDisConnect() {
        post(callback::onDisConnect);
    }

    @Override
    public void onPipSrcObjEnd() {
        post(callback::onPipSrcObjEnd);
    }

    @Override
    public void onRecorderStop(WorkThreadTaskItem item) {
        post(() -> callback.onRecorderStop(item));
    }

    @Override
    public void onRecorderDurationExceeded() {
        post(callback::onRecorderDurationExceeded);
    }

    @Override
    public void onRecorderSizeExceeded() {
        post(callback::onRecorderSizeExceeded);
    }

    @Override
    public void onRecorderPaused() {
        post(callback::onRecorderPaused);
    }

    @Override
    public void onFaceDetectResult(boolean isReady) {
        post(() -> callback.onFaceDetectResult(isReady));
    }
}
