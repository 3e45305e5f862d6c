package com.pririvex.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.dordeno.mobile.engine.camera.ICameraEventCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import app.camera.FaceDetectListener;
import app.camera.PaintApi;

/**
 * Stand-in for the absent camera recorder engine of the camera SDK (a device: there is no camera, nothing is
 * previewed, recorded or rendered). Opening a camera connects at once; a picture is a plain grey JPEG of the
 * output size written to the path asked for, then reported as captured; recording keeps its state and its output
 * path only; face detection finds no face. Only the members XYCameraEngine calls.
 */
public class MediaRecorderEngine implements PaintApi {

    /** The recorder parameters (codec, sizes, rates) as the engine takes them: key to decimal string. */
    public static class RecorderParams extends HashMap<String, String> {
    }

    /** Raw preview frame data: the stand-in delivers none. */
    public static class FrameData {
        public byte[] data;
    }

    public interface CameraOpenCallback {
        void onCameraOpened(Camera.CameraInfo cameraInfo);

        void onFrameData(FrameData frameData, Camera.CameraInfo cameraInfo);
    }

    private int cameraId;
    private ICameraEventCallback listener;
    private RecorderParams recorderParams;
    private String outputPath;
    private long recorderConfig;
    private boolean connected;
    private boolean recording;
    private boolean previewing;
    private long recordStart;
    private long recordedMs;
    private int focusMode;
    private float zoom;

    public MediaRecorderEngine(Activity activity, int cameraId, boolean useAudio) {
        this.cameraId = cameraId;
    }

    public static int getDefaultSamplingRate(boolean isAac) {
        return 44100;
    }

    public void setRecordFlag(int flag) {
    }

    public void setFacingFlag(int flag) {
    }

    public void setDisplayFlag(int flag) {
    }

    public void setParam(int key, int value) {
    }

    public void setOrientation(int degrees) {
    }

    public void setRatioValue(int value) {
    }

    public void setDisplayConfig(int degrees, int ratio, int mode) {
    }

    public void setEventListener(ICameraEventCallback listener) {
        this.listener = listener;
    }

    public void setCameraOpenCallback(CameraOpenCallback callback) {
    }

    public void setPreviewViews(SurfaceView original, SurfaceView engine) {
    }

    /** Connects to the camera of that id: there is no device to open, so it connects at once without a handle. */
    public void openCameraById(int id) {
        cameraId = id;
        connected = true;
        if (listener != null) {
            listener.onConnectResult(true);
        }
    }

    /** The device camera handle: none. */
    public Object getCamera() {
        return null;
    }

    public void setRecorderParams(RecorderParams params) {
        recorderParams = params;
    }

    public RecorderParams getRecorderParams() {
        return recorderParams;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public long getRecorderConfig() {
        return recorderConfig;
    }

    public void setRecorderConfig(long config) {
        recorderConfig = config;
    }

    public void startPreviewWithRatio(boolean async, int ratio) {
        previewing = true;
        if (listener != null) {
            listener.onPreviewStart();
        }
    }

    public void stopPreview(boolean sync) {
        if (previewing) {
            previewing = false;
            if (listener != null) {
                listener.onPreviewStop();
            }
        }
    }

    public void startRecord(boolean async) {
        recording = true;
        recordedMs = 0;
        recordStart = System.currentTimeMillis();
        if (listener != null) {
            listener.onRecorderReady();
        }
    }

    public void pauseRecord(boolean sync) {
        if (recording) {
            recordedMs += System.currentTimeMillis() - recordStart;
            recording = false;
            if (listener != null) {
                listener.onRecorderPaused();
            }
        }
    }

    public void resumeRecord(boolean async) {
        recording = true;
        recordStart = System.currentTimeMillis();
    }

    public void stopRecord(boolean sync) {
        if (recording) {
            recordedMs += System.currentTimeMillis() - recordStart;
        }
        recording = false;
        if (listener != null) {
            listener.onRecorderStop(null);
        }
    }

    public void fillRecorderStatus(QRecorderStatus status) {
        status.mVFrameTS = (int) recordedMs;
    }

    /** Recorder values by key: the stand-in records nothing, so every value is 0. */
    public int getRecorderValue(int key) {
        return 0;
    }

    /** Writes a plain grey JPEG of the output size (the preview size without one) to the path and reports it. */
    public void takePicture(String filePath) {
        int width = parse("out-video-width", parse("preview-width", 640));
        int height = parse("out-video-height", parse("preview-height", 480));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            bitmap.recycle();
        }
        if (listener != null) {
            listener.onCaptureDone(filePath);
        }
    }

    /** Face detection on the preview: no face can be computed without a camera, so nothing is reported. */
    public void startFaceDetect(Context context, FaceDetectListener faceDetectListener) {
    }

    public void release() {
        stopPreview(true);
        if (connected) {
            connected = false;
            if (listener != null) {
                listener.onDisConnect();
            }
        }
    }

    @Override
    public int focusAt(PointF point) {
        return 0;
    }

    @Override
    public int getFocusMode() {
        return focusMode;
    }

    @Override
    public void setFocusMode(int mode) {
        focusMode = mode;
    }

    @Override
    public int getZoom() {
        return (int) zoom;
    }

    @Override
    public int getMaxZoom() {
        return 0;
    }

    @Override
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public int getExposure() {
        return 0;
    }

    @Override
    public int getMeteringMode() {
        return 0;
    }

    @Override
    public int reset() {
        focusMode = 0;
        zoom = 0;
        return 0;
    }

    private int parse(String key, int fallback) {
        String value = recorderParams == null ? null : recorderParams.get(key);
        if (value == null) {
            return fallback;
        }
        try {
            int parsed = Integer.parseInt(value);
            return parsed > 0 ? parsed : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
