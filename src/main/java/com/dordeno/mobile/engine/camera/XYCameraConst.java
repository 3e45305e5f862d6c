package com.dordeno.mobile.engine.camera;

import androidx.annotation.Keep;

/**
 * Camera Definition
 */
@Keep
public class XYCameraConst {

    /**
     * BACK Camera or front Camera
     */
    @Keep
    public enum CameraId {
        //back
        CAMERA_BACK,
        //front
        CAMERA_FRONT,
        //none
        CAMERA_NONE;
    }

    /**
     * 当前相机开关模式
     */
    @Keep
    public enum FlashMode {
        /**
         * 强制开启
         */
        FLASH_ON,
        /**
         * 常亮
         */
        FLASH_TORCH,
        /**
         * 强制关闭
         */
        FLASH_OFF,
        /**
         * 自动
         */
        FLASH_AUTO;
    }

    /**
     * 画面比例模式
     */
    @Keep
    public enum RatioMode {
        //16:9
        RATIO_16_9,
        //4:3
        RATIO_4_3,
        //1:1
        RATIO_1_1;

    }

    /**
     * screen Degrees
     */
    @Keep
    public enum CameraDegrees {
        //左向右转 90度
        DEGREES_LANDSCAPE_LEFT,
        //右向左转 90度
        DEGREES_LANDSCAPE_RIGHT,
        //垂直
        DEGREES_PORTRAIT;
    }
}
