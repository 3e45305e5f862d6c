/*
 * Runs a photo-capture screen: it sizes a preview container to the screen, hands it to a
 * CameraController, and asks the controller for a timestamped JPEG when the Lottie shutter is
 * tapped. Capture results arrive through captureListener or onCameraEvent and lead to the
 * "editor/cameraConfirm" route with request code 24584. A RESULT_OK with data from that route is
 * passed back to this screen's caller, and this screen closes. The shutter animation runs to
 * fraction 0.28 and waits there, guarded by progressReached. The camera is opened in onResume,
 * closed in onPause and released in onDestroy, where the coroutine scope is also cancelled.
 */
package com.velmetix.egm_editor.camera

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.velmetix.egm_editor.R
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import app.media.BehaviorEventNames
import app.media.ToastUtil
import app.common2.AppConfig
import app.storage.KvStore
import app.facedata.ImageFileUtils
import app.recorder.CameraController
import app.recorder.RecorderListener
import app.viewmodel.BaseViewModel
import app.runtime2.ViewClicks
import app.galberio.dialog.GalbeRioCameraTipDialog
import ktx.util.screenWidth
import ktx.util.screenHeight
import ktx.util.getStatusBarHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

@RouterAnno(hostAndPath = "editor/camera")
class CameraActivity : BaseActivity<BaseViewModel>() {

    /**
     * Created in initSurface, so initSurface must run before initPreview and before any lifecycle
     * callback touches the camera.
     */
    private lateinit var cameraManager: CameraController
    private lateinit var surfaceContainer: FrameLayout
    lateinit var tipsView: TextView
    private lateinit var contourView: ImageView
    lateinit var backButton: ImageView
    lateinit var switchButton: ImageView
    lateinit var lottieView: LottieAnimationView

    /**
     * Set only in the portrait branch of initSurface and read by initViews to line the contour up
     * with the padded preview, so initSurface has to run first.
     */
    var previewOffsetTop = 0

    /**
     * True once the shutter run has passed 0.28; cleared when the animation ends and in onResume.
     */
    var progressReached = false

    /**
     * Cancelled in onDestroy, which drops any delayed navigation still pending.
     */
    val scope = MainScope()

    var photoPath: String? = null

    companion object {
        const val CAMERA_PATH_KEY = "CAMERA_PATH_STRING"
    }

    /**
     * Only onCaptureDone acts; the recording callbacks are left empty.
     */
    val captureListener = object : RecorderListener {
        override fun onCaptureDone(filePath: String) = handleCapturedPath(filePath)
        override fun onRecordSaved(filePath: String, duration: Long) {}
        override fun onRecorderStopped() {}
        override fun onRecorderPaused() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camare_activity)
        window.navigationBarColor = ResourcesCompat.getColor(resources, R.color.black, null)
        // The order matters: initSurface builds cameraManager and previewOffsetTop, which
        // initViews and the two calls below rely on.
        initSurface()
        initViews()

        cameraManager.initPreview()
        cameraManager.setRecordingCallback(captureListener)
    }

    private fun handleBackClick(view: View) = onBackPressed()

    private fun handleSwitchClick(view: View) = cameraManager.switchCamera()

    private fun handleShutterClick(view: View) = takePhoto()

    // Pauses the shutter animation once it passes 0.28 until the capture result arrives
    private fun onShutterProgress(animator: ValueAnimator) {
        // The flag makes the pause happen once per run; without it, resuming from 0.28 would pause
        // again on the very next frame.
        if (!progressReached && animator.animatedFraction > 0.28f) {
            progressReached = true
            lottieView.pauseAnimation()
        }
    }

    /**
     * Code 0 resumes the shutter from 0.28 and opens the confirm screen after 144 ms; codes 4 and
     * 5 show a failure toast and close; any other code is ignored.
     */
    private fun onCameraEvent(event: Int, photoPath: String) {
        when (event) {
            0 -> {
                updateLottieProgress(0.28f)
                scope.launch {
                    delay(144)
                    navigateToConfirm(photoPath)
                }
            }
            2 -> scope.launch(block = TakePhotoForwardLambda(this))
            3 -> scope.launch(block = TakePhotoTip2Lambda(this))
            4, 5 -> {
                ToastUtil.show(getString(R.string.face_str_take_photo_fail))
                finish()
            }
        }
    }

    private fun updateLottieProgress(progress: Float) {
        // Ignored while the view reports it is animating; progress 0 starts a fresh run, and any
        // other value resumes from that point.
        if (!lottieView.isAnimating) {
            lottieView.setProgress(progress)
            if (progress == 0f) {
                lottieView.playAnimation()
            } else {
                lottieView.resumeAnimation()
            }
        }
    }

    private fun initSurface() {
        surfaceContainer = findViewById(R.id.surface_container)
        val params = surfaceContainer.layoutParams as ConstraintLayout.LayoutParams

        // Landscape example: a 2000x1080 screen with a 60 px status bar gives 2000 > 1020, so the
        // preview is a 1020 square with 490 px margins on each side.
        if (screenWidth > screenHeight - getStatusBarHeight()) {
            params.width = screenHeight - getStatusBarHeight()
            params.height = params.width
            params.setMarginStart((screenWidth - params.width) / 2)
            params.marginEnd = params.marginStart
        } else {
            // Portrait example: on a 1080x2340 screen with an 80 px status bar, offset =
            // (2340-80-1080)*0.3 = 354, so the height is 1434 with 354 px of top padding.
            params.width = screenWidth
            val offset = ((screenHeight - getStatusBarHeight() - screenWidth) * 0.3f).toInt()
            params.height = params.width + offset
            previewOffsetTop = offset
            surfaceContainer.setPadding(0, offset, 0, 0)
        }

        surfaceContainer.layoutParams = params
        cameraManager = CameraController(this, surfaceContainer)
    }

    private fun initViews() {
        tipsView = findViewById(R.id.tvCameraTips)
        contourView = findViewById(R.id.ivCameraContour)
        backButton = findViewById(R.id.ivCameraBack)
        switchButton = findViewById(R.id.ivCameraDirection)
        lottieView = findViewById(R.id.lottieCameraPhoto)

        // In landscape previewOffsetTop stays 0, so the contour keeps no top margin.
        val contourParams = contourView.layoutParams as ConstraintLayout.LayoutParams
        contourParams.topMargin = previewOffsetTop
        contourView.setLayoutParams(contourParams)

        ViewClicks.setClick(::handleBackClick, backButton)
        ViewClicks.setClick(::handleSwitchClick, switchButton)
        ViewClicks.setClick(::handleShutterClick, lottieView)

        lottieView.addAnimatorUpdateListener { onShutterProgress(it) }

        // Reset on end, so the next tap starts from progress 0 with the pause armed again.
        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                progressReached = false
                lottieView.setProgress(0f)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        // The tip dialog appears on each entry until its callback stores false under this key.
        if (KvStore.getBoolean("MKV_KEY_FIRST_ENTER_FACE_DETECT", true)) {
            GalbeRioCameraTipDialog(this) {
                KvStore.putBoolean("MKV_KEY_FIRST_ENTER_FACE_DETECT", false)
            }.show()
        }
    }

    fun openCamera() {
        // Camera events from this path go to onCameraEvent.
        cameraManager.startRecord(this, ::onCameraEvent)
    }

    fun takePhoto() {
        BehaviorEventNames.logEvent("Camera_Enter")
        // The millisecond timestamp gives each capture its own file name.
        val fileName = "FaceReplace_Gallery_Camera_Photo_${System.currentTimeMillis()}.jpg"
        val file = File(AppConfig.getInstance().photoDir, fileName)
        photoPath = file.absolutePath ?: return
        cameraManager.takePicture(photoPath!!)
    }

    private fun navigateToConfirm(photoPath: String) {
        // The incoming flag is forwarded unchanged and defaults to false when absent.
        val isConfirmFromPhoto = intent.getBooleanExtra("confirm_from_photo", false)
        Router.with(this)
            .requestCode(24584)
            .hostAndPath("editor/cameraConfirm")
            .putBoolean("confirm_from_photo", isConfirmFromPhoto)
            .putString(CAMERA_PATH_KEY, photoPath)
            .forward()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancel, leaves this screen open for another shot.
        if (requestCode == 24584 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recording is stopped before the camera is released, and listeners are removed so no
        // animation callback reaches the torn-down activity.
        cameraManager.stopRecording()
        cameraManager.releaseCamera()
        lottieView.removeAllUpdateListeners()
        lottieView.removeAllAnimatorListeners()
        scope.cancel()
    }

    override fun onPause() {
        super.onPause()
        cameraManager.closeCamera()
    }

    override fun onResume() {
        super.onResume()
        cameraManager.openCamera()
        // Coming back from the confirm screen restarts the shutter from progress 0 with the pause
        // armed.
        progressReached = false
        lottieView.setProgress(0f)
        lottieView.cancelAnimation()
        tipsView.text = getString(R.string.face_str_face_take_photo_tip)
    }

    override fun onStop() = super.onStop()

    private fun handleCapturedPath(path: String) {
        // The existence check runs on IO and navigation runs on Main; if the file is missing,
        // nothing happens.
        scope.launch(Dispatchers.IO) {
            if (!ImageFileUtils.isFileExist(path)) return@launch
            launch(Dispatchers.Main) { navigateToConfirm(path) }
        }
    }
}
