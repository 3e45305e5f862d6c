/*
 * Shows a just-captured photo or video frame and lets the user retake it or accept it. onCreate
 * sets the layout, then init sizes the image view to a square and loads the capture path with
 * Glide, and then initView attaches the two click handlers. Retake goes back without setting a
 * result. Next returns RESULT_OK with the incoming intent. Both choices log the same event with
 * "retry" or "next", and with an entrance of photo or video taken from the confirm_from_photo
 * extra.
 */
package com.velmetix.egm_editor.camera

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.event.ViewClickDispatcher
import com.velmetix.egm_editor.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import com.bumptech.glide.Glide
import app.media.BehaviorEventNames
import ktx.util.screenHeight
import ktx.util.screenWidth
import ktx.util.getStatusBarHeight
import app.viewmodel.BaseViewModel

/**
 * 照片或视频录制完成，确认预览
 *
 *
 * 从拍照中过来需要传入参数 confirm_from_photo = true，否则按从视频中过来处理
 */
@RouterAnno(
    hostAndPath = "editor/cameraConfirm"
)
class CameraConfirmActivity : BaseActivity<BaseViewModel?>() {
    private lateinit var mTvRetake: TextView
    private lateinit var mTvNext: TextView
    private lateinit var mIvPic: ImageView
    /**
     * Read lazily from extras under CAMERA_PATH_STRING as an untyped value, so Glide receives
     * whatever type the caller stored; the first access throws if the intent has no extras at all.
     */
    val cameraPath: Any? by lazy {
        intent.extras!!["CAMERA_PATH_STRING"]
    }
    /**
     * Defaults to false, so a caller that omits the extra is treated as coming from video.
     */
    val isFromPhoto: Boolean by lazy {
        intent.getBooleanExtra("confirm_from_photo", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_confirm_activity)
        window.navigationBarColor = ResourcesCompat.getColor(resources, R.color.black, null)
        // init must run before initView: initView registers listeners on mTvRetake and mTvNext,
        // which are lateinit and only assigned at the end of init.
        init()
        initView()
        BehaviorEventNames.logEvent("Camera_Done")
    }

    private fun initView() {
        ViewClickDispatcher.setOnClickListener(
            { view: View? ->
                onBackPressed()
                BehaviorEventNames.logEvent(
                    "Camera_Pic_Choose",
                    mapOf(
                        "choose" to "retry",
                        "from" to "camera",
                        "entrance" to if (isFromPhoto) {
                            "photo"
                        } else {
                            "video"
                        }
                    )
                )
            },
            mTvRetake
        )
        ViewClickDispatcher.setOnClickListener(
            { view: View? ->
                BehaviorEventNames.logEvent(
                    "Camera_Pic_Choose",
                    mapOf(
                        "choose" to "next",
                        "from" to "camera",
                        "entrance" to if (isFromPhoto) {
                            "photo"
                        } else {
                            "video"
                        }
                    )
                )
                // Passes the same intent it was started with back to the caller, so the caller
                // gets its own extras, including the capture path, with RESULT_OK.
                setResult(RESULT_OK, intent)
                finish()
            },
            mTvNext
        )
    }

    private fun init() {
        mIvPic = findViewById(R.id.ivPic)
        // Despite its name, these are the image view's own layout params; they are edited here and
        // reassigned below so the view is laid out again.
        val toolbar = mIvPic.layoutParams as ConstraintLayout.LayoutParams
        val rlParisTop: Int

        // 宽度大于去掉状态栏后的高度时，按可用高度取正方形并水平居中
        if (screenWidth > screenHeight - getStatusBarHeight()) {
            // Example: screen 2000×1200 with a 50 px status bar gives 1150 usable, so the square
            // is 1150 with start and end margins of (2000−1150)/2 = 425.
            toolbar.width = screenHeight - getStatusBarHeight()
            toolbar.height = toolbar.width
            toolbar.marginStart = (screenWidth - toolbar.width) / 2
            toolbar.marginEnd = toolbar.marginStart
        } else {
            // Example: screen 1080×1920 with a 60 px status bar gives 1860 usable, so the square
            // is 1080 and the top margin is (1860−1080)×0.3 = 234.
            toolbar.width = screenWidth
            rlParisTop =
                ((screenHeight - getStatusBarHeight() - screenWidth) * 0.3f).toInt()
            toolbar.height = toolbar.width
            toolbar.topMargin = rlParisTop
        }
        mIvPic.layoutParams = toolbar
        // With both caches off, Glide reads the image from the path instead of reusing any earlier
        // cached copy.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
        // A null path leaves the image view empty, but both buttons still work.
        if (cameraPath != null) {
            Glide.with(this)
                .load(cameraPath)
                .apply(options)
                .into(mIvPic)
        }
        mTvRetake = findViewById<View>(R.id.tvRetake) as TextView
        mTvNext = findViewById<View>(R.id.tvNext) as TextView
    }
}
