package com.dordeno.mobile.engine.camera;

import androidx.annotation.Keep;

import jallarix.utils.WorkThreadTaskItem;

/**
 * Kept from shrinking so the engine can find these methods by name.
 */
@Keep
public interface ICameraEventCallback {


    /**
     * 预览启动
     */
    void onPreviewStart();

    /**
     * 预览停止
     */
    void onPreviewStop();

    /**
     * 拍照结束
     *
     * @param saveFilePath 照片保存地址
     */
    void onCaptureDone(String saveFilePath);

    /**
     * 录制中
     *
     * @param duration 录制时长
     */
    void onRecorderRunning(long duration);

    /**
     * 录制就绪
     */
    void onRecorderReady();


    /**
     * Reports whether the connection was made. A false value is delivered here rather than through
     * onDisConnect.
     */
    void onConnectResult(boolean connectResult);

    void onDisConnect();

    /**
     * Called when the picture-in-picture source object has finished.
     */
    void onPipSrcObjEnd();

    /**
     * 录制停止
     *
     * @param item 录制停止后合成视频信息
     */
    void onRecorderStop(WorkThreadTaskItem item);


    /**
     * 录制时间超过限制
     */
    void onRecorderDurationExceeded();

    /**
     * 录制大小超过限制
     */
    void onRecorderSizeExceeded();

    /**
     * 录制暂停
     */
    void onRecorderPaused();

    /**
     * 人脸就绪
     */
    void onFaceDetectResult(boolean isReady);

}
