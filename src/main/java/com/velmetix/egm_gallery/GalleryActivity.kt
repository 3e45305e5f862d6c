/*
 * Hosts the media picker for a routed "pick media" request and reports the picked or edited clips
 * back to the caller. The gallery mode comes from the launching intent. openGallery turns it into
 * GallerySettings and a provider on the GalleryManager singleton, and only then is the fragment
 * added. Results of screens started from here are either returned to the caller or handed back to
 * the gallery fragment. Face detection shares one lazily created engine and bitmap under faceLock,
 * released on an IO coroutine. Camera permission subscriptions and the provider are torn down in
 * onDestroy.
 */
package com.velmetix.egm_gallery

import app.util.ImageCompressor
import util.AlbumLauncher
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.service2.CameraLaunchService
import com.velmetix.egm_gallery.bean.GalleryIntentDate
import com.welvilio.face.base.interceptor.MbBottomSlideInInterceptor
import com.welvilio.face.base.interceptor.ReadWriteStoragePermissionInterceptor
import com.welvilio.face.base.view.BaseActivity
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo
import com.dordeno.mobile.component.common.AINoInitException
import com.dordeno.mobile.component.facelandmark.AIFaceCfg
import com.dordeno.mobile.component.facelandmark.QEFaceClient
import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel
import com.dordeno.jallarix.base.bean.engine.VeRange
import com.elnerex.gallery.GalleryManager
import com.elnerex.gallery.GallerySettings
import com.elnerex.gallery.model.MediaModel
import com.elnerex.mediasourcelib.model.MediaFileUtils
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager
import androidx.core.content.ContextCompat
import app.export.ExportConstants.ExportTypes
import app.dialog3.PermissionTipsDialog
import app.media.BehaviorEventNames
import app.media.LogFlusher.ActivityActions
import face.landmark.FaceLandmarkProcessor
import app.dialog.ErrorGuideDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import io.reactivex.rxkotlin.subscribeBy
import app.common2.PermissionManager
import app.route.RouteFacade
import app.storage.KvStore
import app.media3.DensityUtils
import app.media3.LocaleUtil
import app.template2.StyleFileUtils
import app.viewmodel.BaseViewModel

/**
 * The router opens this screen for the path gallery/main, with the storage-permission and
 * bottom-slide-in interceptors attached to that route.
 */
@ActivityActions("fastExportSuccess", "extractMusic")
@RouterAnno(
    hostAndPath = "gallery/main",
    interceptors = [
        ReadWriteStoragePermissionInterceptor::class,
        MbBottomSlideInInterceptor::class
    ]
)
class GalleryActivity : BaseActivity<BaseViewModel>() {

    /**
     * Subscription of the latest camera permission request; onDestroy disposes it.
     */
    internal var pendingTask: io.reactivex.disposables.Disposable? = null
    internal var galleryPresenter: io.reactivex.disposables.CompositeDisposable? = null
    /**
     * Last bitmap decoded by detectFaceCount; read and cleared only while holding faceLock.
     */
    internal var faceBitmap: Bitmap? = null
    /**
     * Returned to the caller when the editor comes back with request code 24586 and RESULT_OK;
     * null or empty means nothing is returned.
     */
    internal var editedClips: ArrayList<TrimedClipItemDataModel>? = null
    internal var clickCount = 0
    /**
     * Limits the face guide dialog to one showing per activity instance.
     */
    private var guideShown = false

    /**
     * 相机权限
     */
    internal fun requestCameraPermission() {
        // 权限检查结果未被使用，始终发起请求
        val granted = listOf("android.permission.CAMERA").toTypedArray().all {
            // A result of 0 is PackageManager.PERMISSION_GRANTED.
            ContextCompat.checkSelfPermission(this.applicationContext, it) == 0
        }
        // The first lambda is the error handler, which shows the camera permission tips dialog
        // with a way to open the app details; the second runs when the request succeeds.
        pendingTask = buildCameraPermissionRequest().subscribeBy(
                {
                    PermissionTipsDialog(this@GalleryActivity, getString(R.string.face_str_dialog_title_camera), getString(R.string.face_str_dialog_content_camera), OpenAppDetailsLambda(this@GalleryActivity)).show()
                },
                {
                    val proxy = ServiceManager.get(CameraLaunchService::class.java)
                    proxy?.emitPlaceHolder()
                    // Request code 24583 routes the camera result back through onActivityResult,
                    // which passes it on to this activity's caller.
                    Router.with(this).requestCode(24583).putBoolean("confirm_from_photo", true).hostAndPath("editor/camera").forward()
                }
        )
    }

    /**
     * Stops at the first permission that is not granted. An empty list returns true; a null
     * context throws on the first permission checked.
     */
    internal fun hasPermissions(context: Activity?, permissions: List<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission) != 0) {
                return false
            }
        }
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_activity)
        // Settings and provider must be on the GalleryManager singleton before the fragment is
        // added on the next lines, so openGallery runs first.
        openGallery()
        galleryPresenter = io.reactivex.disposables.CompositeDisposable()
        galleryFragment = GalleryManager.getInstance().addGalleryFragment(this, R.id.galleryContainer, true)
        val mode = galleryMode
        // Only the create mode resets the stored VIP state to 0; every mode logs Gallery_Enter
        // with a "from" value, and unknown modes count as "add".
        if (mode == ExportTypes.EXPORT_TYPE_1) {
            KvStore.putInt("MKV_KEY_SHOW_VIP_STATE", 0)
            // 代表从create生产的
            BehaviorEventNames.logEvent("Gallery_Enter", hashMapOf("from" to "create"))
        } else if (mode == ExportTypes.EXPORT_TYPE_10) {
            BehaviorEventNames.logEvent("Gallery_Enter", hashMapOf("from" to "photo"))
        } else if (mode == ExportTypes.EXPORT_TYPE_8) {
            BehaviorEventNames.logEvent("Gallery_Enter", hashMapOf("from" to "replace_face"))
        } else if (mode == ExportTypes.EXPORT_TYPE_12) {
            BehaviorEventNames.logEvent("Gallery_Enter", hashMapOf("from" to "messup"))
        } else {
            BehaviorEventNames.logEvent("Gallery_Enter", hashMapOf("from" to "add"))
        }
    }

    var intentData: GalleryIntentDate? = null
    var galleryFragment: Fragment? = null
    internal var aiFace: FaceLandmarkProcessor? = null
    private val paddingPx: Int = DensityUtils.dp2pxInt(16)
    private val coroutineScope = MainScope()

    /**
     * Maps galleryMode to picker settings. For example, EXPORT_TYPE_12 gives show mode 5, at most
     * 1 item, webp and gif allowed, face focus and a minimum of 2 faces. EXPORT_TYPE_13 gives show
     * mode 1, at most 1 item and a video mask minimum of 10000. Modes matched by no branch keep
     * show mode 0 and an unlimited (-1) selection.
     */
    private fun openGallery() {
        if (intentData == null) {
            intentData = GalleryIntentDate.Builder()
                    .setSourceMode(0)
                    .build()
        }
        var mode = 0
        if (galleryMode == ExportTypes.EXPORT_TYPE_8) {
            mode = 3
        } else if (galleryMode == ExportTypes.EXPORT_TYPE_10 || galleryMode == ExportTypes.EXPORT_TYPE_11 || galleryMode == ExportTypes.EXPORT_TYPE_12) {
            mode = 5
        } else if (galleryMode == ExportTypes.EXPORT_TYPE_13) {
            mode = 1
        }
        val isHomeMode = galleryMode == ExportTypes.EXPORT_TYPE_8
        val maxSelectCount = if (isHomeMode || galleryMode == ExportTypes.EXPORT_TYPE_10
                || galleryMode == ExportTypes.EXPORT_TYPE_11
                || galleryMode == ExportTypes.EXPORT_TYPE_12
                || galleryMode == ExportTypes.EXPORT_TYPE_13) 1 else -1
        var minVideoMaskDuration = -1
        if (galleryMode == ExportTypes.EXPORT_TYPE_13) {
            minVideoMaskDuration = 10000
        }
        val settings = GallerySettings.Builder()
                .setCountryCode(RouteFacade.getHost())
                .setLanguage(LocaleUtil.getLocale(this))
                .setShowMode(mode)
                .setShowDuration(galleryMode != ExportTypes.EXPORT_TYPE_8)
                .setOnlyLocalMedia(true)
                .setWebpAvailable(galleryMode == ExportTypes.EXPORT_TYPE_1 || galleryMode == ExportTypes.EXPORT_TYPE_2
                        || galleryMode == ExportTypes.EXPORT_TYPE_9
                        || galleryMode == ExportTypes.EXPORT_TYPE_10
                        || galleryMode == ExportTypes.EXPORT_TYPE_11
                        || galleryMode == ExportTypes.EXPORT_TYPE_12)
                .setMinSelectCount(if (isHomeMode) 1 else 1)
                .setMaxSelectCount(maxSelectCount)
                .setFocusFace(galleryMode == ExportTypes.EXPORT_TYPE_8
                        || galleryMode == ExportTypes.EXPORT_TYPE_10
                        || galleryMode == ExportTypes.EXPORT_TYPE_11
                        || galleryMode == ExportTypes.EXPORT_TYPE_12)
                .setOnlyLocalMedia(true)
                .setGoogleOpen(0)
                // where online media (Giphy) are downloaded to
                .setDcimPath(ImageCompressor.getAppMediaDir(this))
                .setGalleryFace(galleryMode == ExportTypes.EXPORT_TYPE_8)
                .setShowVideoCut(false) //是否开启视频裁剪
                .setGifAvailable(galleryMode == ExportTypes.EXPORT_TYPE_1
                        || galleryMode == ExportTypes.EXPORT_TYPE_2
                        || galleryMode == ExportTypes.EXPORT_TYPE_9
                        || galleryMode == ExportTypes.EXPORT_TYPE_10
                        || galleryMode == ExportTypes.EXPORT_TYPE_11
                        || galleryMode == ExportTypes.EXPORT_TYPE_12) //gif设置可用
                .setShowShoot(true)
                .setPhotoLimit(1)
                .setShootLogic(galleryMode == ExportTypes.EXPORT_TYPE_8)
                .setMinFaceCount(if (galleryMode == ExportTypes.EXPORT_TYPE_12) 2 else 1)
                .setMinVideoMaskDuration(minVideoMaskDuration)
                .setPhotoFace(galleryMode == ExportTypes.EXPORT_TYPE_10
                        || galleryMode == ExportTypes.EXPORT_TYPE_11).apply {
                    // Only modes 1, 2 and 9 set a GalleryFrom; other modes leave the builder
                    // default.
                    if (galleryMode == ExportTypes.EXPORT_TYPE_1) {
                        //只有home添加视频走这里
                        setGalleryFrom(GallerySettings.GalleryFrom.GALLERY_FROM_HOME_VIDEO_CREATE)
                    } else if (galleryMode == ExportTypes.EXPORT_TYPE_2) {
                        setGalleryFrom(GallerySettings.GalleryFrom.GALLERY_FROM_EDIT_VIDEO_ADD)
                    } else if (galleryMode == ExportTypes.EXPORT_TYPE_9) {
                        setGalleryFrom(GallerySettings.GalleryFrom.GALLERY_FROM_EXPORR_VIDEO_ONCE)
                    }
                }
                .build()
        GalleryManager.getInstance().setSettings(settings)
        // The provider callback is built with this activity; onDestroy calls releaseProvider to
        // drop it again.
        GalleryManager.getInstance().setProvider(GalleryProviderCallback(this@GalleryActivity))
    }

    /**
     * 显示引导弹窗
     */
    private fun showFaceGuideDialog() {
        // Needs more than 10 clicks, no earlier showing in this instance, a stored flag that reads
        // true (its default when never written) and Android 13 or later.
        if (clickCount > 10 && !guideShown && isErrorGuideHidden() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            guideShown = true
            // 这里弹出你自己的设置引导弹窗

            ErrorGuideDialog(this).apply {
                clickListener = CameraPermissionListener(this@GalleryActivity)
            }.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope before any later launch means a releaseFaceResources call made
        // after this point never runs its block.
        coroutineScope.cancel()
        pendingTask?.dispose()
        GalleryManager.getInstance().releaseProvider()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The editor's OK result returns editedClips to the caller under "extra_editor_data"; if
        // there are no clips the activity stays open.
        if (requestCode == 24586 && resultCode == RESULT_OK) {
            if (editedClips == null || editedClips!!.isEmpty()) {
                return
            }
            val result = Intent()
            val bundle = Bundle()
            bundle.putSerializable("extra_editor_data", editedClips)
            result.putExtras(bundle)
            setResult(Activity.RESULT_OK, result)
            finish()
        } else if (requestCode == 24583 && resultCode == Activity.RESULT_OK) {
            // The camera's result intent is passed through unchanged under the custom result code
            // 28674.
            setResult(28674, data)
            finish()
        } else if ((requestCode == 8002 || requestCode == 8001 || requestCode == AlbumLauncher.REQUEST_CODE) && data != null) {
            // the trimmed video from the trim screen, or the picture selected in the photo preview, that a grid item's preview opened
            // (MediaGridListener starts them through this activity, so their results come here, not to the screen), or the
            // album pick of the grid's Albums cell (the provider starts it through this activity)
            supportFragmentManager.fragments.filterIsInstance<com.elnerex.gallery.MediaGalleryFragment>().firstOrNull()
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Counts clips by their bImage flag and sums rangeInRawVideo.length over every clip, images
     * included, then logs the totals with the given entrance.
     */
    fun trackGalleryNext(list: ArrayList<TrimedClipItemDataModel>, entrance: String) {
        var videoAmount = 0
        var picAmount = 0
        var duration = 0
        list.forEach {
            if (it.bImage) {
                videoAmount++
            } else {
                picAmount++
            }
            duration += it.rangeInRawVideo.length
        }
        BehaviorEventNames.logEvent("Gallery_Next_Click", hashMapOf(
                "pic_amount" to videoAmount.toString(),
                "video_amount" to picAmount.toString(),
                "video_duration" to duration.toString(),
                "entrance" to entrance
        ))
    }

    /**
     * Lazy so the intent is read on first use, during onCreate. Missing extras or a missing
     * "gallery_mode_key" both fall back to EXPORT_TYPE_1. The value is typed Any and compared to
     * the ExportTypes constants with equals.
     */
    internal val galleryMode: Any by lazy {
        val mode: Any = if (intent.extras == null) {
            ExportTypes.EXPORT_TYPE_1
        } else {
            intent.extras!!["gallery_mode_key"] ?: ExportTypes.EXPORT_TYPE_1
        }
        mode
    }


    internal fun scheduleGuideCheck() {
        // Posting runs the check on the main thread after the current message, so callers on other
        // threads can use it.
        Handler(Looper.getMainLooper()).post {
            showFaceGuideDialog()
        }
    }

    /**
     * A null list gives an empty list. Source types 0 and 2 become non-image clips and every other
     * type becomes an image. Without a file range the clip spans 0 to the duration truncated to
     * Int; a crop rectangle is copied only when isCropped is true and the rectangle is present.
     */
    internal fun toTrimmedClips(list: List<MediaModel>?): ArrayList<TrimedClipItemDataModel> {
        val res = arrayListOf<TrimedClipItemDataModel>()
        list?.let {
            for (model in list) {
                val model2 = TrimedClipItemDataModel()
                model2.bCropEnable = false
                model2.rawFilePath = model.filePath
                model2.exportPath = model.filePath

                model2.bImage = model.sourceType != 0 && model.sourceType != 2
                model2.id = model.id
                if (model.rangeInFile != null) {
                    model2.rangeInRawVideo = VeRange(model.rangeInFile.leftValue, model.rangeInFile.length)
                } else {
                    model2.rangeInRawVideo = VeRange(0, model.duration.toInt())
                }
                if (model.cropRange != null) {
                    model2.cropRange = VeRange(model.cropRange.leftValue, model.cropRange.length)
                }
                if (model.isCropped != null && model.isCropped && model.cropRect != null) {
                    model2.bCrop = true
                    model2.cropRect = model.cropRect
                }
                model2.is8k = model.isIs8k

                model2.originPath = model.originPath
                res.add(model2)
            }
        }
        return res
    }

    internal fun buildPermissionRequest(permissions: List<String>) = PermissionManager.request(this, *permissions.toTypedArray())

    private fun buildCameraPermissionRequest() = PermissionManager.request(this, *arrayOf("android.permission.CAMERA"))

    internal val extraParams = HashMap<String, String>()

    /**
     * Returns -2 for an empty path or a file whose type is not video; for video files it returns
     * whatever checkFileEditable reports.
     */
    internal fun isValidVideo(filePath: String): Int {
        if (TextUtils.isEmpty(filePath)) {
            return -2
        }
        val fileType = MediaFileUtils.GetFileMediaType(filePath)
        return if (MediaFileUtils.IsVideoFileType(fileType)) {
            // 当前是视频格式，可以继续合法性检查
            return StyleFileUtils.checkFileEditable(filePath)
        } else {
            -2
        }
    }


    /**
     * Returns -1 for a null model, unreadable bounds or zero faces, 1 for one face and 2 for
     * several. It returns 0 when the engine cannot be created, the decode fails or an exception is
     * thrown.
     */
    internal fun detectFaceCount(model: MediaModel?): Int {
        if (model == null) {
            return -1
        }
        // The lock serializes engine creation, detection and releaseFaceResources, so the engine
        // is not released during a detect call.
        synchronized(faceLock) {
            if (aiFace == null) {
                createFaceAi()
            }
            if (aiFace != null) {
                try {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(model.filePath, options)
                    val height = options.outHeight
                    val width = options.outWidth
                    // Estimates the decoded size in MiB. For example, 4000x3000 gives 48,000,000
                    // bytes, that is 45 MiB, so the sample size is 12. A non-positive product
                    // counts as 0 and gets the smallest sample size, 6.
                    var size = height * width * 4 //ARGB888,4 bytes
                    if (size > 0) {
                        size = size / 1024 / 1024
                    } else {
                        size = 0
                    }
                    if (size >= 8) {
                        options.inSampleSize = 12
                    } else if (size >= 4) {
                        options.inSampleSize = 10
                    } else if (size >= 2) {
                        options.inSampleSize = 8
                    } else {
                        options.inSampleSize = 6
                    }
                    // Checked after the sample size is chosen; bounds of 0 or less mean the first
                    // decode could not read the file.
                    if (options.outWidth <= 0 || options.outHeight <= 0) {
                        return -1
                    }
                    options.inJustDecodeBounds = false
                    faceBitmap = BitmapFactory.decodeFile(model.filePath, options)
                    if (faceBitmap == null) {
                        return 0
                    }
                    val faceInfo: QFaceLandmarkInfo =
                        aiFace!!.detect(faceBitmap, true, false)
                    val faceCount = faceInfo.faceCount
                    return if (faceCount > 0) {
                        if (faceCount > 1) 2 else 1
                    } else {
                        -1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return 0
        }
    }

    internal val faceLock = Any()

    /**
     * On AINoInitException aiFace stays null; the next detectFaceCount call tries again and
     * returns 0 if it still fails.
     */
    internal fun createFaceAi() {
        try {
            aiFace = QEFaceClient.createAIFace(AIFaceCfg())
        } catch (e: AINoInitException) {
            e.printStackTrace()
        }
    }

    private val NEVER_SHOW_ERROR_GUIDE = "NEVER_SHOW_ERROR_GUIDE"

    /**
     * 判断是否隐藏错误引导
     */
    private fun isErrorGuideHidden() = KvStore.getBoolean(NEVER_SHOW_ERROR_GUIDE, true)

    internal fun setErrorGuideHidden(isHidden: Boolean) {
        KvStore.putBoolean(NEVER_SHOW_ERROR_GUIDE, isHidden)
    }

    /**
     * What the import step reports back to the screen.
     */
    interface GalleryInfoCallback {
        fun onNoFaceDetected()
    }

    internal fun releaseFaceResources() {
        // Runs off the main thread but takes the same lock as detectFaceCount, so it waits for a
        // running detection to finish before releasing the engine.
        coroutineScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            synchronized(faceLock) {
                if (aiFace != null) {
                    aiFace!!.release()
                    aiFace = null
                }
                if (faceBitmap != null) {
                    faceBitmap = null
                }
            }
        }
    }

}
