/*
 * Provides shared setup and reporting for local composite tasks. configureForDuration picks a
 * frame interval from the clip duration, and a performance grade from CPU count, memory and free
 * storage. createScaledInfo reads a video's metadata and scales its shorter side to MAX_SIZE.
 * Progress is accumulated through addProgress and, like errors and completion, is posted to the
 * listener on the composite engine. finished is set by errors and completion, while released, set
 * by release or onDestroy, suppresses later callbacks.
 */
package app.ocv;

import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.constants.OCVState;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;

import java.util.List;

import app.engine.EngineHelper;

import app.storyboard2.AudioDurationUtils;

import composite.CompositeProject;

import device.DeviceInfo;

import app.storyboard4.ImageSize;

public abstract class BaseOCVCompositeTask implements CompositeTaskControl {
    public static final String TAG = "BaseOCVCompositeTask";
    /**
     * Target length in pixels for the shorter side in createScaledInfo.
     */
    public static final int MAX_SIZE = 512;
    public static final int LONG_DURATION_MS = 60000;
    public static final int LOW_FRAME_TIME = 1000;
    /**
     * 1024 cubed bytes, used for the free-space thresholds in configureForDuration.
     */
    public static final long GIGABYTE = 1024 * 1024 * 1024L;

    public IOCVCompositeListener listener;
    public boolean finished;
    public int performanceGrade;
    /**
     * Milliseconds between frames, chosen by configureForDuration; 0 until it is called.
     */
    public int frameTime = 0;

    public boolean paused;
    public float progress = 0.f;
    /**
     * Volatile running total fed by addProgress; it is not capped until it is delivered.
     */
    public volatile float progressSum = 0.f;

    public CompositeProject project;
    public List<OCVCompositeModel.ClipSource> clips;
    public OCVCompositeModel model;

    public boolean released = false;

    @Override
    public boolean isCancelled() {
        return finished;
    }

    /**
     * Requires model to be set. Without clip list cut, clips under 30 s get a 100 ms frame time,
     * under 60 s get 200 ms, and longer clips get LOW_FRAME_TIME; with clip list cut it is always
     * LOW_FRAME_TIME. For example, 45000 ms gives 200.
     */
    public void configureForDuration(int duration) {
        if (!model.isEnableClipListCut()) {
            if (duration < 1000 * 30) {
                frameTime = 100;
            } else if (duration < LONG_DURATION_MS) {
                frameTime = 200;
            } else {
                frameTime = LOW_FRAME_TIME;
            }
        } else {
            frameTime = LOW_FRAME_TIME;
        }
        int cpuCount = DeviceInfo.getCpuCount();
        long totalMemory = DeviceInfo.getTotalMemory();
        long freeSpace = DeviceInfo.getFreeSpace(EngineHelper.getContext());
        // Grade 0 needs all of: at least 8 CPUs, memory of at least 2800000, and more than 7 GB
        // free. Grade 2 needs all of: at most 4 CPUs, at most 2300000, and under 4 GB free. Every
        // other mix is grade 1.
        if (cpuCount >= 8 && totalMemory >= 2800000 && freeSpace > GIGABYTE * 7) {
            performanceGrade = 0;
        } else if (cpuCount <= 4 && totalMemory <= 2300000 && freeSpace < GIGABYTE * 4) {
            performanceGrade = 2;
        } else {
            performanceGrade = 1;
        }
        CLogger.logInfo(TAG, "mFrameTime = " + frameTime + " grade = " + performanceGrade);
    }

    public ImageSize createScaledInfo(String path) {
        ImageSize info = AudioDurationUtils.loadVideoInfo(path);
        // Returns null when the video's info cannot be loaded.
        if (info == null) {
            return null;
        }
        int w;
        int h;
        // the shorter side is scaled to MAX_SIZE
        if (info.width > info.height) {
            // The ratio is computed in double before truncation, so 1920x1080 gives h = 512 and w
            // = (int)(512 / 1080.0 * 1920) = 910.
            w = (int) (MAX_SIZE / (double) info.height * info.width);
            h = MAX_SIZE;
        } else if (info.height > info.width) {
            h = (int) (MAX_SIZE / (double) info.width * info.height);
            w = MAX_SIZE;
        } else {
            // A square video becomes 512 by 512.
            w = h = MAX_SIZE;
        }
        return new ImageSize(w, h, info.duration, info.frameRate, info.bitrate, path);
    }

    public void release() {
        released = true;
        listener = null;
    }

    /**
     * synchronized so concurrent deltas are summed without lost updates. The total is truncated to
     * int here and capped at 100 only on delivery.
     */
    public synchronized void addProgress(float delta, OCVState step) {
        progressSum += delta;
        notifyProgress((int) progressSum, step);
    }

    public void notifyError(int errCode, String errMsg) {
        CLogger.logInfo(TAG, "errCode = " + errCode + " errMsg = " + errMsg);
        finished = true;
        // finished is set even after release, so isCancelled still reports true.
        if (released) {
            return;
        }
        if (listener != null) {
            EngineHelper.getCompositeEngine().post(() -> notifyFailure(errCode, errMsg));
        }
    }

    /**
     * Runs on the engine and checks listener again, since release may clear it after the task was
     * posted.
     */
    private void notifyFailure(int errCode, String errMsg) {
        if (listener != null) {
            listener.onFailure(project, errCode, errMsg);
        }
    }

    public void notifyProgress(int progress, OCVState step) {
        CLogger.logInfo(TAG, "progress = " + progress);
        if (released) {
            return;
        }
        if (listener != null) {
            EngineHelper.getCompositeEngine().post(() -> notifyProgressUpdate(progress, step));
        }
    }

    private void notifyProgressUpdate(int progress, OCVState step) {
        if (listener != null) {
            // A total above 100, for example 103.4 truncated to 103, is reported as 100.
            listener.onCompositing(project, Math.min(progress, 100), step);
        }
    }

    public void notifyComplete(CompositeProject project) {
        finished = true;
        if (released) {
            return;
        }
        if (listener != null) {
            EngineHelper.getCompositeEngine().post(() -> notifySuccess(project));
        }
    }

    private void notifySuccess(CompositeProject project) {
        if (listener != null) {
            listener.onSuccess(project);
        }
    }

    @Override
    public void onDestroy() {
        // After release the model is dropped as well, so configureForDuration must not run
        // afterwards.
        release();
        model = null;
    }

}
