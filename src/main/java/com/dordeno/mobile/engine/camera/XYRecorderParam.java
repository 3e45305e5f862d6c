/*
 * Holds one recording's settings for XYCameraEngine.startRecording: output path, output size,
 * camera facing, limits and a bitrate computed once in the constructor. Fps is fixed at 3333 in
 * hundredths, so 3333 / 100 = 33 goes into the bitrate calculation. Max file size and duration
 * stay 0 until their setters run.
 */
package com.dordeno.mobile.engine.camera;

import androidx.annotation.Keep;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.clip2.AudioCapabilityUtil;
import app.clip2.SystemInfoUtil;

import app.engine2.AppContextHolder;

import jallarix.engine.base.QUtils;

@Keep
public class XYRecorderParam {

    private long maxFileSize = 0; //byte
    private boolean isFrontCamera;
    private String outputFilePath;
    private VeMSize outputSize;
    private int bitrate = 0;
    private int fps = 0; //*100
    private int maxDuration = 0;

    //计算 bitrate等
    public XYRecorderParam(String outputFilePath, VeMSize outputSize, boolean isFrontCamera) {
        this.outputFilePath = outputFilePath;
        this.outputSize = outputSize;
        this.isFrontCamera = isFrontCamera;
        this.fps = 3333;

        int audioCodecType;
        // The audio codec type is 4 when HD audio is supported and 2 otherwise, and the camera
        // type is 1 for front and 2 for back; both feed the bitrate.
        if (AudioCapabilityUtil.isHdSupported()) {
            audioCodecType = 4;
        } else {
            audioCodecType = 2;
        }
        int cameraType = isFrontCamera ? 1 : 2;
        // Computed only here; output size has no setter, so the bitrate stays matched to it.
        bitrate = (int) QUtils.caculateVideoBitrate(AppContextHolder.getEngine(), audioCodecType, this.fps / 100,
                outputSize.mWidth, outputSize.mHeight, cameraType,
                SystemInfoUtil.getCpuLevel(), 3);
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public int getFps() {
        return fps;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }

    public VeMSize getOutputSize() {
        return outputSize;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
