/*
 * Wraps an android.hardware.Camera, supplied through setCameraDevice, behind null-tolerant
 * exposure, zoom, lock and flash controls. Each getter reads a fresh Parameters object through
 * getParameters. A getter falls back to 0 when there is no camera, when the feature is
 * unsupported, or when the read throws. Setters edit a Parameters object and write it back with
 * camera.setParameters. Exceptions are printed rather than thrown, except in setParameters.
 */
package com.dordeno.mobile.engine.camera;

import android.hardware.Camera;

import androidx.annotation.Keep;

@Keep
public class XYCameraDevice {

    /**
     * Null until setCameraDevice is called, and it can be set back to null. Every method that uses
     * it checks for null first, directly or through getParameters.
     */
    private Camera camera;

    /**
     * 相机就绪
     */
    public void setCameraDevice(Camera camera) {
        this.camera = camera;
    }

    /**
     * Get Current Camera Run Parameters
     */
    public Camera.Parameters getParameters() {
        // Edits to the returned Parameters take effect only after they are passed to
        // camera.setParameters, which is why the setters below write the object back.
        return null != camera ? camera.getParameters() : null;
    }


    /**
     * auto Focus
     */
    public void autoFocus(Camera.AutoFocusCallback cb) {
        if (null == camera) {
            return;
        }
        try {
            camera.autoFocus(cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get Exposure Max
     */
    public int getCameraExposureMax() {
        // Returns 0 when there is no camera, when exposure compensation is not supported, or when the call throws;
        // 0 is also a valid range limit.
        int exposure = 0;
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return exposure;
        }
        // Each exposure method checks for a non-zero compensation range before reading or writing exposure.
        if (cameraParameters.getMaxExposureCompensation() == 0 && cameraParameters.getMinExposureCompensation() == 0) {
            return exposure;
        }
        try {
            exposure = cameraParameters.getMaxExposureCompensation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exposure;
    }

    /**
     * get Exposure Min
     */
    public int getCameraExposureMin() {
        int exposure = 0;
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return exposure;
        }
        if (cameraParameters.getMaxExposureCompensation() == 0 && cameraParameters.getMinExposureCompensation() == 0) {
            return exposure;
        }
        try {
            exposure = cameraParameters.getMinExposureCompensation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exposure;
    }

    /**
     * Get Current Exposure
     */
    public int getCameraExposure() {
        int exposure = 0;
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return exposure;
        }
        if (cameraParameters.getMaxExposureCompensation() == 0 && cameraParameters.getMinExposureCompensation() == 0) {
            return exposure;
        }
        try {
            exposure = cameraParameters.getExposureCompensation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exposure;
    }

    /**
     * get Exposure Step
     */
    public float getCameraExposureStep() {
        // The step turns an exposure index into EV. With a step of 0.5, an index of 2 from
        // getCameraExposure means +1 EV.
        float step = 0;
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return step;
        }
        if (cameraParameters.getMaxExposureCompensation() == 0 && cameraParameters.getMinExposureCompensation() == 0) {
            return step;
        }
        try {
            step = cameraParameters.getExposureCompensationStep();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return step;
    }

    /**
     * Set Exposure Value
     */
    public void setCameraExposure(int exposure) {
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return;
        }
        if (cameraParameters.getMaxExposureCompensation() == 0 && cameraParameters.getMinExposureCompensation() == 0) {
            return;
        }
        try {
            // exposure is not clamped here. An index outside the min..max range reported above
            // makes the platform reject the parameters, and the resulting exception is caught
            // below.
            cameraParameters.setExposureCompensation(exposure);
            camera.setParameters(cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get Current Zoom
     */
    public int getCameraZoom() {
        int zoom = 0;
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return zoom;
        }
        // A zoom of 0 is also returned when there is no camera or no zoom support, so callers
        // cannot tell those cases from the unzoomed state.
        if (!cameraParameters.isZoomSupported()) {
            return zoom;
        }
        try {
            zoom = cameraParameters.getZoom();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return zoom;

    }

    /**
     * set Parameters
     */
    public void setParameters(Camera.Parameters param) {
        // This setter has no try/catch, so parameters the camera rejects throw to the caller.
        if (camera != null)
            camera.setParameters(param);
    }

    /**
     * get Zoom Max
     */
    public int getCameraZoomMax() {
        int zoom = 0;
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return zoom;
        }
        if (!cameraParameters.isZoomSupported()) {
            return zoom;
        }
        try {
            // getMaxZoom is the highest zoom index the camera accepts, the upper bound for the
            // value getCameraZoom reports.
            zoom = cameraParameters.getMaxZoom();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return zoom;
    }

    /**
     * Set AELock
     */
    public void setAeLock(boolean isLock) {
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return;
        }
        // Returns early only when neither lock is supported. Otherwise each supported lock is set
        // to the same isLock value, and both are written in one setParameters call.
        if (!cameraParameters.isAutoExposureLockSupported() && !cameraParameters.isAutoWhiteBalanceLockSupported()) {
            return;
        }
        try {
            if (cameraParameters.isAutoExposureLockSupported()) {
                cameraParameters.setAutoExposureLock(isLock);
            }
            if (cameraParameters.isAutoWhiteBalanceLockSupported()) {
                cameraParameters.setAutoWhiteBalanceLock(isLock);
            }
            camera.setParameters(cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 设置当前画面的开启时的闪光灯模式
     */
    public void setFlashMode(XYCameraConst.FlashMode flashMode) {
        if (null == camera) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The platform returns a null flash mode when the camera has no flash, so the parameters
        // are left untouched.
        if (parameters == null || parameters.getFlashMode() == null) {
            return;
        }
        try {
            // A null flashMode argument makes the switch throw a NullPointerException. The catch
            // below prints it, and no flash mode is applied.
            switch (flashMode) {
                case FLASH_ON:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    break;
                case FLASH_OFF:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
                case FLASH_AUTO:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    break;
                case FLASH_TORCH:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    break;
                default:
                    break;
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw device, possibly null, for callers that need calls not wrapped here.
     */
    public Camera getCamera() {
        return camera;
    }
}
