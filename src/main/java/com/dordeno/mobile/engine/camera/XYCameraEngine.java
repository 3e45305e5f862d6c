/*
 * Drives camera preview and video recording for a host activity by wrapping a recorder engine and
 * a camera-device wrapper. initPreview adds two surfaces to a container. openCamera creates the
 * engine on demand, wires an event handler that forwards engine events to the caller's callback
 * and hands the raw Camera to the device wrapper, then opens the selected camera. Preview, ratio
 * and orientation changes rebuild the recorder params from mPreviewSize and mRatioMode before
 * calling into the engine, and startRecording then overrides bitrate, frame rate, limits and path
 * on those params. Most calls return early, or return a zero range, while the engine is null, so
 * openCamera must come first; closeCamera drops the engine so the next openCamera builds a new
 * one.
 */
package com.dordeno.mobile.engine.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import androidx.annotation.Keep;

import com.pririvex.engine.MediaRecorderEngine;
import com.pririvex.engine.QRecorderStatus;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.clip2.SystemInfoUtil;

import app.facedata.AlignUtil;
import app.facedata.ClipLog;

import app.engine2.AppContextHolder;

import app.config4.AudioConfigUtil;

import app.camera.FaceDetectListener;
import app.camera.OrientationSizeUtil;
import app.camera.PaintApi;
import app.camera.PreviewSizeComparator;
import app.camera.PreviewSizeSelector;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jallarix.engine.base.QUtils;
import jallarix.utils.WorkThreadTaskItem;

/**
 * Wraps a MediaRecorderEngine recorder engine and a camera device, and owns two preview surfaces; the
 * recorder engine exists only between openCamera and closeCamera, and most calls do nothing while
 * it is null.
 */
@Keep
public class XYCameraEngine {

    private static final String TAG = "XYCameraEngine";

    private static final int BACK_CAMERA = 0;
    private static final int FRONT_CAMERA = 1;
    /**
     * Not final: every constructor call overwrites these statics to 960x544, so 640x480 only holds
     * until the first instance is built. They also serve as the fallback preview size in
     * updateCameraParametersPreference.
     */
    private static int DEFAULT_PREVIEW_SIZE_WIDTH = 640;
    private static int DEFAULT_PREVIEW_SIZE_HEIGHT = 480;
    private static final String SDCARD_TEMP_3GP_PATH = "/sdcard/temp.3gp";

    /**
     * Set by setDeviceIsPortrait, even while no engine exists, and read by calcOutputResolution to
     * pick the output video size.
     */
    private boolean mIsPortrait;// 摄像机方向，true 为竖屏 false 为横屏
    /**
     * Only ever BACK_CAMERA or FRONT_CAMERA; switchCameraId changes it and reopens the camera so
     * the new id takes effect.
     */
    private int mCameraId = FRONT_CAMERA;
    private MediaRecorderEngine mMediaRecorderEngine;
    /**
     * Kept landscape (width >= height) by updateCameraParametersPreference and updated in place;
     * feeds the bitrate and preview-width/height params.
     */
    private VeMSize mPreviewSize;//camera size
    /**
     * Replaced by calcOutputResolution each time the recorder params are rebuilt.
     */
    private VeMSize mOutPutSize;//UI  canvas size

    /**
     * Full-size surface the engine draws into; stopPreview sets it to null, so initPreview must
     * run again before the next preview.
     */
    private SurfaceView mPreviewEngine;
    /**
     * 1x1 surface placed beneath all other views; both surfaces are passed together to the engine.
     */
    private SurfaceView mPreviewOriginal;
    private XYCameraConst.RatioMode mRatioMode = XYCameraConst.RatioMode.RATIO_16_9;// 当前显示比例

    private ICameraEventCallback mCamEventCallback;
    /**
     * Built once in openCamera and reused across every reopening.
     */
    private CameraEventHandler mCameraEventHandler;

    private XYCameraDevice mCameraDevice;
    /**
     * Held weakly so this object does not keep the activity alive; setCameraRecorderParam does
     * nothing once it has been collected.
     */
    private WeakReference<Activity> mActivityRef;
    private VeMSize mScreenSize;

    /**
     * Opens no camera; it only seeds both sizes with the new defaults and creates the device
     * wrapper.
     */
    public XYCameraEngine(Activity acitivity, VeMSize sizeScreen, ICameraEventCallback listener) {
        mActivityRef = new WeakReference<>(acitivity);
        // Because these are static, the 960x544 defaults now apply to every instance's fallback
        // preview size.
        DEFAULT_PREVIEW_SIZE_WIDTH = 960;
        DEFAULT_PREVIEW_SIZE_HEIGHT = 544;
        mPreviewSize = new VeMSize(DEFAULT_PREVIEW_SIZE_WIDTH, DEFAULT_PREVIEW_SIZE_HEIGHT);
        mOutPutSize = new VeMSize(DEFAULT_PREVIEW_SIZE_WIDTH, DEFAULT_PREVIEW_SIZE_HEIGHT);
        mScreenSize = sizeScreen;
        mCamEventCallback = listener;
        mCameraDevice = new XYCameraDevice();
    }

    public XYCameraDevice getCameraDevice() {
        return mCameraDevice;
    }

    /**
     * Returns the recorder engine itself, so the result is null before openCamera and after
     * closeCamera.
     */
    public final PaintApi getPaintApi() {
        return mMediaRecorderEngine;
    }

    public XYCameraConst.RatioMode getRatioMode() {
        return mRatioMode;
    }

    /**
     * 初始化预览View
     */
    public void initPreview(FrameLayout viewContainer) {
        // Each surface is created only when its field is null, so repeated calls reuse them;
        // mPreviewEngine is built anew here after stopPreview has cleared it.
        if (mPreviewOriginal == null) {
            mPreviewOriginal = new SurfaceView(viewContainer.getContext());
            // Index 0 with a 1x1 layout puts this surface below every other child and keeps it
            // practically invisible.
            viewContainer.addView(mPreviewOriginal, 0, new LayoutParams(1, 1));
            mPreviewOriginal.getHolder().addCallback(surfaceHolderCallback);
        }
        if (mPreviewEngine == null) {
            mPreviewEngine = new SurfaceView(viewContainer.getContext());
            // Added at the last index so it sits above the other children and fills the container.
            viewContainer.addView(mPreviewEngine, viewContainer.getChildCount(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            android.view.SurfaceHolder holder = mPreviewEngine.getHolder();
            holder.addCallback(surfaceHolderCallback);
            holder.setFormat(PixelFormat.RGBA_8888);
        }
        // If openCamera already ran, the surfaces are handed over now; otherwise openCamera passes
        // them when it builds the engine.
        if (mMediaRecorderEngine != null) {
            mMediaRecorderEngine.setPreviewViews(mPreviewOriginal, mPreviewEngine);
        }
    }

    /**
     * One callback serves both surfaces, so surfaceChanged tells them apart by comparing holders.
     */
    private SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder.getSurface() == null) {
                ClipLog.e(TAG, "holder.getSurface() == null");
                return;
            }
            // Any holder other than the hidden surface's is treated as the engine surface and
            // raised to media-overlay Z order so it draws above the hidden one.
            if (mPreviewOriginal == null || !mPreviewOriginal.getHolder().equals(holder)) {
                ClipLog.d(TAG, "surfaceChanged <--- width =" + width + ". height =" + height);
                mPreviewEngine.setZOrderMediaOverlay(true);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Detaching on destroy means this callback stops receiving events for that holder.
            surfaceHolder.removeCallback(this);
        }
    };

    /**
     * The engine is created and configured only when none exists, but openCameraById runs on every
     * call, including repeat calls on a live engine.
     */
    public void openCamera() {
        if (mMediaRecorderEngine == null) {
            mMediaRecorderEngine = new MediaRecorderEngine(mActivityRef.get(), mCameraId, true);
            mMediaRecorderEngine.setRecordFlag(0);
            mMediaRecorderEngine.setFacingFlag(0);
            mMediaRecorderEngine.setDisplayFlag(0);
            mMediaRecorderEngine.setParam(12312, 0);
            // The handler's methods read the mMediaRecorderEngine field when called, so the one
            // handler always acts on whichever engine is current.
            if (mCameraEventHandler == null) {
                mCameraEventHandler = new CameraEventHandler(new ICameraEventCallback() {
                    @Override
                    public void onConnectResult(boolean success) {
                        // On a successful connect, the legacy Camera behind the engine, if it
                        // exposes one, goes to mCameraDevice; updateCameraParametersPreference
                        // reads its parameters from there.
                        if (success && (mMediaRecorderEngine.getCamera() instanceof Camera)) {
                            mCameraDevice.setCameraDevice(((Camera) mMediaRecorderEngine.getCamera()));
                        }
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onConnectResult(success);
                        }
                    }

                    @Override
                    public void onPreviewStart() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onPreviewStart();
                        }
                    }

                    @Override
                    public void onPreviewStop() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onPreviewStop();
                        }
                    }

                    @Override
                    public void onFaceDetectResult(boolean success) {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onFaceDetectResult(success);
                        }
                    }

                    @Override
                    public void onRecorderStop(WorkThreadTaskItem pTaskItem) {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderStop(pTaskItem);
                        }
                    }

                    @Override
                    public void onRecorderReady() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderReady();
                        }
                    }

                    @Override
                    public void onRecorderRunning(long duration) {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderRunning(duration);
                        }
                    }

                    @Override
                    public void onRecorderPaused() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderPaused();
                        }
                    }

                    @Override
                    public void onPipSrcObjEnd() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onPipSrcObjEnd();
                        }
                    }

                    @Override
                    public void onRecorderSizeExceeded() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderSizeExceeded();
                        }
                    }

                    @Override
                    public void onRecorderDurationExceeded() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderDurationExceeded();
                        }
                    }

                    @Override
                    public void onCaptureDone(String sourceID) {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onCaptureDone(sourceID);
                        }
                    }

                    @Override
                    public void onDisConnect() {
                        // Drops the camera handed over in onConnectResult before telling the
                        // caller.
                        mCameraDevice.setCameraDevice(null);
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onDisConnect();
                        }
                    }
                });
            }
            mMediaRecorderEngine.setEventListener(mCameraEventHandler);
            Configuration config = mActivityRef.get().getResources().getConfiguration();
            int degrees = 0;
            // Portrait maps to 90 degrees; landscape or an undefined orientation keeps 0.
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                degrees = 90;
            }
            mMediaRecorderEngine.setOrientation(degrees);
            mMediaRecorderEngine.setCameraOpenCallback(new MediaRecorderEngine.CameraOpenCallback() {
                @Override
                public void onCameraOpened(Camera.CameraInfo paramCameraInfo) {
                    // On one specific device model with a front-facing camera (facing 1), the
                    // facing flag set to 0 above is switched to 1.
                    if (Build.MODEL.equals("HTC ChaCha A810e") && paramCameraInfo.facing == 1) {
                        mMediaRecorderEngine.setFacingFlag(1);
                    }
                }

                @Override
                public void onFrameData(MediaRecorderEngine.FrameData paramFrameData, Camera.CameraInfo paramCameraInfo) {

                }
            });
            // The surfaces may still be null here if initPreview has not run yet; initPreview
            // passes them later in that case.
            mMediaRecorderEngine.setPreviewViews(mPreviewOriginal, mPreviewEngine);
        }
        mMediaRecorderEngine.openCameraById(mCameraId);
    }

    /**
     * Camera 参数设置
     */
    private void setCameraRecorderParam() {
        Activity activity = mActivityRef.get();
        // Without the activity, no params are set and the engine keeps whatever it had before.
        if (activity == null) {
            return;
        }
        MediaRecorderEngine.RecorderParams localRecorderParams = new MediaRecorderEngine.RecorderParams();
        localRecorderParams.put("audio-codec-type", String.format(Locale.US, "%d", 4));
        localRecorderParams.put("video-codec-type", String.format(Locale.US, "%d", 2));
        // Bitrate is derived from the current mPreviewSize, so updateCameraParametersPreference
        // must run first for it to match the chosen preview size; startRecording replaces this
        // value with the one from XYRecorderParam.
        localRecorderParams.put("video-bitrate", String.format(Locale.US, "%d", QUtils.caculateVideoBitrate(AppContextHolder.getEngine(), 2, 15, mPreviewSize.mWidth, mPreviewSize.mHeight, 1, SystemInfoUtil.getCpuLevel(), 3)));
        localRecorderParams.put("video-frame-rate", String.format(Locale.US, "%d", 30000));
        localRecorderParams.put("preview-width", String.format(Locale.US, "%d", mPreviewSize.mWidth));
        localRecorderParams.put("preview-height", String.format(Locale.US, "%d", mPreviewSize.mHeight));
        // Both limits start at 0 here; startRecording writes the caller's values over them.
        localRecorderParams.put("max-duration", String.format(Locale.US, "%d", 0));
        localRecorderParams.put("max-filesize", String.format(Locale.US, "%d", 0));
        localRecorderParams.put("file-type", String.format(Locale.US, "%d", 2));
        localRecorderParams.put("audio-channel-count", String.format(Locale.US, "%d", 1));
        int asampling = AudioConfigUtil.getRecordSampleRate();
        // A configured rate of 0 falls back to the engine's default sampling rate.
        if (asampling == 0) {
            asampling = MediaRecorderEngine.getDefaultSamplingRate(true);
        }
        localRecorderParams.put("audio-sampling-rate", String.format(Locale.US, "%d", asampling));
        localRecorderParams.put("audio-bits-persample", String.format(Locale.US, "%d", 16));
        localRecorderParams.put("video-hw-codec", "0");
        // Adds out-video-width/height and, as a side effect, updates mOutPutSize.
        calcOutputResolution(localRecorderParams);

        // Copied to a local so the null check and the three calls below use one reference.
        MediaRecorderEngine localMediaRecorderEngine = mMediaRecorderEngine;
        if (localMediaRecorderEngine != null) {
            localMediaRecorderEngine.setRecorderParams(localRecorderParams);
            // Setup writes to a fixed temporary path; startRecording replaces it with the caller's
            // output path.
            localMediaRecorderEngine.setOutputPath(SDCARD_TEMP_3GP_PATH);
            localMediaRecorderEngine.setPreviewViews(mPreviewOriginal, mPreviewEngine);
        }
    }

    /**
     * 用于参数中设置 out-video-widht 和 out-video-height 参数
     */
    private void calcOutputResolution(MediaRecorderEngine.RecorderParams localRecorderParams) {
        int nPreviewW = mPreviewSize.mWidth;
        int nPreviewH = mPreviewSize.mHeight;
        ClipLog.d(TAG, "nPreviewH height: " + nPreviewH + " nPreviewW: " + nPreviewW);
        // The preview size above is only logged; the output size comes from the
        // orientation-specific video size, then is shaped by the ratio mode.
        VeMSize previewSize = OrientationSizeUtil.getVideoSize(mIsPortrait);
        VeMSize out_resolution = getSizeByMode(previewSize, exchange2RatioEngine(getRatioMode()));
        mOutPutSize = out_resolution;
        ClipLog.d(TAG, "outputSize height: " + mOutPutSize.mHeight + " width: " + mOutPutSize.mWidth);
        localRecorderParams.put("out-video-width", String.format(Locale.US, "%d", out_resolution.mWidth));
        localRecorderParams.put("out-video-height", String.format(Locale.US, "%d", out_resolution.mHeight));
    }

    /**
     * Mode 0 gives a square of the shorter side, e.g. 1280x720 becomes 720x720. Mode 1 recomputes
     * the side opposite the longer one as 3/4 of it, e.g. 1280x720 becomes 1280x960 and 720x1280
     * becomes 960x1280. Any other mode, such as 2, returns an unchanged copy.
     */
    private VeMSize getSizeByMode(VeMSize size, int ratioMode) {
        VeMSize outputSize = new VeMSize();
        outputSize.mWidth = size.mWidth;
        outputSize.mHeight = size.mHeight;
        if (ratioMode == 0) {
            outputSize.mWidth = outputSize.mHeight = Math.min(size.mWidth, size.mHeight);
        } else if (ratioMode == 1) {
            int width = size.mWidth;
            int height = size.mHeight;
            if (width > height) {
                int highTmp = (int) (width / 4f * 3);
                // The computed side is aligned to a multiple of 4 in aligned mode and 16
                // otherwise; 960 already satisfies both.
                height = AlignUtil.alignTo(highTmp, AppContextHolder.isAlignedMode() ? 4 : 16);
            } else {
                int widthTmp = (int) (height / 4f * 3);
                width = AlignUtil.alignTo(widthTmp, AppContextHolder.isAlignedMode() ? 4 : 16);
            }
            outputSize.mWidth = width;
            outputSize.mHeight = height;
        }
        return outputSize;
    }

    /**
     * XYCameraConst 固定和 QRatio 对应关系，如果有修改，那么需要
     * {@link #getSizeByMode(VeMSize, int)} 方法来对应。
     */
    private int exchange2RatioEngine(XYCameraConst.RatioMode ratioMode) {
        // The default of 2 covers RATIO_16_9 and any other mode, and getSizeByMode leaves that
        // size uncropped.
        int RatioEngine = 2;
        switch (ratioMode) {
            case RATIO_1_1:
                RatioEngine = 0;
                break;
            case RATIO_4_3:
                RatioEngine = 1;
                break;
            default:
                break;
        }

        return RatioEngine;
    }

    public void setRatio(XYCameraConst.RatioMode ratioMode, int isVertical) {
        // With no engine the call is ignored and even mRatioMode stays as it was.
        if (mMediaRecorderEngine == null) {
            return;
        }
        // The mode is stored before the params are rebuilt so that calcOutputResolution uses it;
        // the display config then uses a fixed 90 degrees.
        this.mRatioMode = ratioMode;
        mMediaRecorderEngine.setRatioValue(isVertical);
        setCameraRecorderParam();
        mMediaRecorderEngine.setDisplayConfig(90, exchange2RatioEngine(ratioMode),
                1);
    }

    public void startRecording(XYRecorderParam param) {
        // Requires params already set on the engine by setCameraRecorderParam, via startPreview,
        // setRatio or setDeviceIsPortrait; it returns silently without them.
        if (mMediaRecorderEngine == null) {
            return;
        }
        MediaRecorderEngine.RecorderParams recorderParams = mMediaRecorderEngine.getRecorderParams();
        if (recorderParams == null) {
            return;
        }
        // clear the lowest bit of the recorder config before recording
        long recorderConfig = mMediaRecorderEngine.getRecorderConfig() & ~1L;
        mMediaRecorderEngine.setRecorderConfig(recorderConfig);
        // Only these four keys and the output path change; codecs, sizes and audio come from
        // setCameraRecorderParam.
        recorderParams.put("max-filesize", String.valueOf(param.getMaxFileSize()));
        recorderParams.put("video-bitrate", String.format(Locale.US, "%d", param.getBitrate()));
        // The fps from XYRecorderParam is multiplied by 10, e.g. its fixed 3333 is written as
        // 33330.
        recorderParams.put("video-frame-rate", String.format(Locale.US, "%d", param.getFps() * 10));
        recorderParams.put("max-duration", String.valueOf(param.getMaxDuration()));
        mMediaRecorderEngine.setRecorderParams(recorderParams);
        mMediaRecorderEngine.setOutputPath(param.getOutputFilePath());
        mMediaRecorderEngine.startRecord(false);
    }

    public int[] stopRecording() {
        if (mMediaRecorderEngine == null) {
            // With no engine a zero range {0, 0} is returned instead of null.
            return new int[2];
        }
        mMediaRecorderEngine.stopRecord(true);
        // Auto-exposure lock is released once recording stops.
        mCameraDevice.setAeLock(false);
        return getRecordRange();
    }

    public int[] pauseRecording() {
        if (mMediaRecorderEngine == null) {
            return new int[2];
        }
        mMediaRecorderEngine.pauseRecord(true);
        return getRecordRange();
    }

    public void resumeRecording() {
        if (mMediaRecorderEngine != null) {
            mMediaRecorderEngine.resumeRecord(false);
        }
    }

    /**
     * Returns the recorder value with key 13 and the last video frame timestamp from the status;
     * if either call throws, the entries not yet filled stay 0.
     */
    private int[] getRecordRange() {
        int[] localObject = new int[2];
        QRecorderStatus recorderStatus = new QRecorderStatus();
        try {
            this.mMediaRecorderEngine.fillRecorderStatus(recorderStatus);
            localObject[0] = this.mMediaRecorderEngine.getRecorderValue(13);
            localObject[1] = recorderStatus.mVFrameTS;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }

        return localObject;
    }


    public void switchCameraId(XYCameraConst.CameraId cameraId) {
        // Asking for the camera already in use returns without reopening; any other constant falls
        // to the default branch and still reopens with the id unchanged.
        switch (cameraId) {
            case CAMERA_BACK:
                if (mCameraId == BACK_CAMERA) {
                    return;
                }
                mCameraId = BACK_CAMERA;
                break;
            case CAMERA_FRONT:
                if (mCameraId == FRONT_CAMERA) {
                    return;
                }
                mCameraId = FRONT_CAMERA;
                break;
            default:
                break;
        }
        // openCamera only builds an engine when the field is null, so closing first is what makes
        // the new id take effect.
        closeCamera();
        openCamera();
    }

    public VeMSize getOutPutSize() {
        return mOutPutSize;
    }

    public XYCameraConst.CameraId getCurCameraId() {
        if (mCameraId == BACK_CAMERA) {
            return XYCameraConst.CameraId.CAMERA_BACK;
        } else if (mCameraId == FRONT_CAMERA) {
            return XYCameraConst.CameraId.CAMERA_FRONT;
        }
        return XYCameraConst.CameraId.CAMERA_NONE;
    }

    public void startPreview() {
        if (mMediaRecorderEngine != null) {
            // Params are rebuilt before every preview start so the current ratio and preview size
            // apply.
            setCameraRecorderParam();
            mMediaRecorderEngine.startPreviewWithRatio(false, exchange2RatioEngine(getRatioMode()));
        }
    }

    public void stopPreview() {
        if (mMediaRecorderEngine != null) {
            // The engine surface is hidden and forgotten but stays in the container; initPreview
            // then adds a new one next time.
            mMediaRecorderEngine.stopPreview(true);
            if (null != mPreviewEngine) {
                mPreviewEngine.setVisibility(View.GONE);
                mPreviewEngine = null;
            }
        }
    }

    public void takePicture(String filePath) {
        if (mMediaRecorderEngine != null) {
            mMediaRecorderEngine.takePicture(filePath);
        }
    }

    public void startDetectFace(Context context, FaceDetectListener listener) {
        if (mMediaRecorderEngine != null) {
            mMediaRecorderEngine.startFaceDetect(context, listener);
        }
    }

    public void closeCamera() {
        // Release failures are logged and swallowed, and the field is cleared anyway so the next
        // openCamera builds a new engine; the event handler and mCameraDevice are kept.
        if (mMediaRecorderEngine != null) {
            try {
                mMediaRecorderEngine.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mMediaRecorderEngine = null;
        }
    }

    /**
     * @param isPortrait true 竖屏 false横屏
     */
    public void setDeviceIsPortrait(boolean isPortrait, XYCameraConst.CameraDegrees degrees) {
        mIsPortrait = isPortrait;
        // The orientation is kept while the camera is closed; the rest needs an engine.
        if (mMediaRecorderEngine == null) {
            return;
        }
        // The order matters: camera parameters first so mPreviewSize is current, then params built
        // from it, then the display config.
        updateCameraParametersPreference();
        setCameraRecorderParam();
        mMediaRecorderEngine.setDisplayConfig(getEngineDegrees(degrees), exchange2RatioEngine(getRatioMode()), 1);
    }

    private int getEngineDegrees(XYCameraConst.CameraDegrees degrees) {
        // Landscape-left maps to 0 and landscape-right to 180; portrait and any other value keep
        // 90.
        int degreesRet = 90;
        switch (degrees) {
            case DEGREES_LANDSCAPE_LEFT:
                degreesRet = 0;
                break;
            case DEGREES_LANDSCAPE_RIGHT:
                degreesRet = 180;
                break;
            default:
                break;
        }

        return degreesRet;
    }

    private void updateCameraParametersPreference() {
        Camera.Parameters parameters = mCameraDevice.getParameters();
        // With no camera handed over yet nothing changes and mPreviewSize keeps its previous
        // value.
        if (parameters == null) {
            return;
        }
        List<Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // Walks backwards so removals do not shift indices still to be visited, dropping
        // portrait-shaped and zero-sized entries; a list with a single entry is kept as it is.
        if (supportedPreviewSizes != null && supportedPreviewSizes.size() > 1) {
            for (int i = supportedPreviewSizes.size() - 1; i >= 0; i--) {
                Size cur = supportedPreviewSizes.get(i);
                if ((cur.width >= cur.height) && (cur.width != 0) && (cur.height != 0)) {
                    continue;
                } else {
                    supportedPreviewSizes.remove(i);
                }
            }
        }

        //相机的分辨率排序
        if (supportedPreviewSizes != null && supportedPreviewSizes.size() > 1) {
            Collections.sort(supportedPreviewSizes, new PreviewSizeComparator());
        }

        // The selector works on the given parameters; a false result is only logged and the size
        // read below is whatever the parameters hold.
        if (!PreviewSizeSelector.selectPreviewSize(mScreenSize, supportedPreviewSizes, parameters)) {
            ClipLog.w(TAG, "No supported preview size found");
        }

        Camera.Size previewSize = parameters.getPreviewSize();
        VeMSize size;
        if (previewSize == null) {
            // With no preview size reported, the static default is used.
            size = new VeMSize(DEFAULT_PREVIEW_SIZE_WIDTH, DEFAULT_PREVIEW_SIZE_HEIGHT);
        } else {
            size = new VeMSize(previewSize.width, previewSize.height);
        }

        int temp;
        // Swaps to landscape, e.g. 720x1280 becomes 1280x720, so mPreviewSize always has width >=
        // height.
        if (size.mWidth < size.mHeight) {
            temp = size.mWidth;
            size.mWidth = size.mHeight;
            size.mHeight = temp;
        }

        if (mPreviewSize.mWidth != size.mWidth || mPreviewSize.mHeight != size.mHeight) {
            mPreviewSize.mWidth = size.mWidth;
            mPreviewSize.mHeight = size.mHeight;
        }

        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        // Continuous video focus is set only when the camera lists it; otherwise the focus mode is
        // left unchanged.
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        ClipLog.w(TAG, "Preview size is (" + size.mWidth + "x" + size.mHeight + ")");
        // Writes the selected preview size and focus mode back to the camera.
        mCameraDevice.setParameters(parameters);
    }
}
