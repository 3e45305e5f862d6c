/*
 * Wraps a camera engine sized to the screen and relays its connection, recording and capture
 * events to two optional listeners, while keeping its own record of connection, flash, orientation
 * and recording phase. When the engine reports a successful connection, the stored orientation is
 * applied and preview starts before the connect callback fires. Recording moves through the phases
 * in recordingState, driven by toggleRecording and stopRecording, and switching cameras ends any
 * session first.
 */
package app.recorder

import android.content.Context
import android.hardware.Camera
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dordeno.mobile.engine.camera.ICameraEventCallback
import com.dordeno.mobile.engine.camera.XYCameraConst
import com.dordeno.mobile.engine.camera.XYCameraEngine
import com.dordeno.mobile.engine.camera.XYRecorderParam
import com.dordeno.jallarix.base.bean.engine.VeMSize
import app.camera.FaceDetectListener
import app.camera.PaintApi
import i4.RecordingState
import jallarix.utils.WorkThreadTaskItem

class CameraController(
    activity: AppCompatActivity,
    private val surfaceContainer: FrameLayout
) {
    private val activity: AppCompatActivity? = activity
    private val cameraEngine: XYCameraEngine
    /**
     * True only between a successful onConnectResult and the next switchCamera; exposed as
     * isPreviewReady.
     */
    private var connected = false
    /**
     * Flash flag kept here rather than read from the device; it changes only when toggleFlash runs
     * on the back camera.
     */
    private var flashOn = false
    /**
     * Last orientation given to setDeviceOrientation, kept so onConnectResult can reapply it to a
     * freshly connected camera.
     */
    private var devicePortrait = true
    private var degrees = XYCameraConst.CameraDegrees.DEGREES_PORTRAIT
    private val recordingState = RecordingState()
    private var recordingCallback: RecorderListener? = null
    private var connectCallback: ((Boolean) -> Unit)? = null

    init {
        val displayMetrics = activity.resources.displayMetrics
        val veMSize = VeMSize().apply {
            mHeight = displayMetrics.heightPixels
            mWidth = displayMetrics.widthPixels
        }
        cameraEngine = XYCameraEngine(activity, veMSize, CameraEventListener())
    }

    inner class CameraEventListener : ICameraEventCallback {
        override fun onConnectResult(connected: Boolean) {
            if (connected) {
                // Orientation is applied before preview starts, and connected is set only after
                // both calls; a failed connection leaves the flag untouched but is still reported
                // to connectCallback.
                cameraEngine.setDeviceIsPortrait(devicePortrait, degrees)
                cameraEngine.startPreview()
                this@CameraController.connected = true
            }
            connectCallback?.invoke(connected)
        }

        override fun onDisConnect() {
            cameraEngine.stopPreview()
        }

        override fun onFaceDetectResult(isExist: Boolean) {}

        override fun onRecorderReady() {}

        override fun onRecorderRunning(duration: Long) {
            // Each running tick is forwarded as onRecordSaved with the path stored when recording
            // started and the current duration.
            recordingCallback?.onRecordSaved(recordingState.filePath, duration)
        }

        override fun onRecorderPaused() {
            recordingCallback?.onRecorderPaused()
        }

        override fun onRecorderStop(task: WorkThreadTaskItem) {
            recordingCallback?.onRecorderStopped()
        }

        override fun onCaptureDone(path: String) {
            recordingCallback?.onCaptureDone(path)
        }

        override fun onRecorderDurationExceeded() {}

        override fun onRecorderSizeExceeded() {}

        override fun onPreviewStart() {}

        override fun onPreviewStop() {}

        override fun onPipSrcObjEnd() {}
    }

    fun releaseCamera() {
        cameraEngine.closeCamera()
    }

    val isPreviewReady: Boolean
        get() = connected

    fun autoFocusBackCamera() {
        // Does nothing on the front camera; the focus result is handed to onAutoFocus.
        if (activity == null || cameraEngine.curCameraId !== XYCameraConst.CameraId.CAMERA_BACK) return
        cameraEngine.cameraDevice.autoFocus { success, camera -> onAutoFocus(success, camera) }
    }

    private fun onAutoFocus(success: Boolean, camera: Camera?) {

    }

    fun getPaintApi(): PaintApi? {
        return cameraEngine.paintApi
    }

    // Recording state: 0 = idle, 1 = recording, 2 = paused
    fun toggleRecording(filePath: String): Boolean {
        // Only a start from idle returns true; pause and resume return false, and any other state
        // value returns false without touching the engine.
        return when (recordingState.state) {
            0 -> {
                cameraEngine.startRecording(
                    XYRecorderParam(
                        filePath, cameraEngine.outPutSize,
                        cameraEngine.curCameraId === XYCameraConst.CameraId.CAMERA_FRONT
                    )
                )
                recordingState.markStarted(filePath)
                true
            }
            1 -> {
                val range = cameraEngine.pauseRecording()
                recordingState.markPaused(range)
                false
            }
            2 -> {
                cameraEngine.resumeRecording()
                recordingState.markResumed()
                false
            }
            else -> false
        }
    }

    val isRecording: Boolean
        get() = recordingState.state == 1

    fun initPreview() {
        cameraEngine.initPreview(surfaceContainer)
    }

    fun closeCamera() {
        cameraEngine.closeCamera()
    }

    fun openCamera() {
        cameraEngine.openCamera()
    }

    fun setDeviceOrientation(isPortrait: Boolean, newDegrees: XYCameraConst.CameraDegrees) {
        // Values are stored before the engine call, so even if that call throws (caught and
        // printed below) the next successful connection applies them.
        degrees = newDegrees
        devicePortrait = isPortrait
        try {
            cameraEngine.setDeviceIsPortrait(isPortrait, newDegrees)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setConnectCallback(callback: ((Boolean) -> Unit)?) {
        connectCallback = callback
    }

    fun setRecordingCallback(listener: RecorderListener?) {
        recordingCallback = listener
    }

    fun startFaceDetect(context: Context, iFaceApi: FaceDetectListener) {
        cameraEngine.startDetectFace(context, iFaceApi)
    }

    /** Starts face detection; each result comes to [onEvent] as (code, message). */
    fun startRecord(context: Context, onEvent: (Int, String) -> Unit) {
        startFaceDetect(context, FaceDetectListener { code, message -> onEvent(code, message) })
    }

    fun stopRecording() {
        // Only from the recording state is the engine's returned file info kept; from paused or
        // idle the engine is still stopped and the state is marked with null.
        if (recordingState.state == 1) {
            val fileInfo = cameraEngine.stopRecording()
            recordingState.markStopped(fileInfo)
        } else {
            cameraEngine.stopRecording()
            recordingState.markStopped(null)
        }
    }

    fun switchCamera() {
        // Cleared first so isPreviewReady reads false until a later successful onConnectResult; a
        // recording or paused session is stopped before the switch, and an id that is neither
        // front nor back is left as is.
        connected = false
        if (recordingState.state != 0) stopRecording()
        if (cameraEngine.curCameraId === XYCameraConst.CameraId.CAMERA_BACK) {
            cameraEngine.switchCameraId(XYCameraConst.CameraId.CAMERA_FRONT)
        } else if (cameraEngine.curCameraId === XYCameraConst.CameraId.CAMERA_FRONT) {
            cameraEngine.switchCameraId(XYCameraConst.CameraId.CAMERA_BACK)
        }
    }

    fun toggleFlash(): Boolean {
        // Example: on the back camera with flash off, torch mode is set and true returned; on the
        // front camera the flag is unchanged and returned as is.
        if (activity != null && cameraEngine.curCameraId === XYCameraConst.CameraId.CAMERA_BACK) {
            if (flashOn) {
                cameraEngine.cameraDevice.setFlashMode(XYCameraConst.FlashMode.FLASH_OFF)
            } else {
                cameraEngine.cameraDevice.setFlashMode(XYCameraConst.FlashMode.FLASH_TORCH)
            }
            flashOn = !flashOn
        }
        return flashOn
    }

    fun takePicture(path: String) {
        // The saved path comes back through onCaptureDone to recordingCallback.
        cameraEngine.takePicture(path)
    }
}
