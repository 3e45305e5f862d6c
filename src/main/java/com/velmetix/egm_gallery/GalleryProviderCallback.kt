/*
 * Adapts GalleryPickerBase's hooks to GalleryActivity. Every check, permission request and event
 * goes through the activity passed in, which also holds the pending permission task, the refusal
 * count and the extra event parameters. Permission requests first try hasPermissions and fall back
 * to an Rx request whose subscription is kept in pendingTask. Picked media go to a
 * MediaImportRouter launched in the activity's lifecycleScope, so an import in progress is
 * cancelled when the activity is destroyed.
 */
package com.velmetix.egm_gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.gallery.picker.GalleryPickerBase
import app.gallery.picker.PermissionCallback
import app.gallery.picker.TranscodeCallback
import app.gallery.picker.TranscodeListener
import app.media.BehaviorEventNames
import app.media.ToastUtil
import com.elnerex.gallery.GalleryManager
import com.dordeno.engine.component.template.util._XytFileUtil
import com.elnerex.gallery.model.MediaModel
import com.elnerex.mediasourcelib.enums.BROWSE_TYPE
import com.elnerex.mediasourcelib.model.MediaFileUtils
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.launch
import media.LocalMediaManager
import util.AlbumLauncher

/**
 * The gallery's hooks into this screen: face counts, video checks, permissions, and the hand-over of the picked
 * media to [MediaImportRouter].
 */
class GalleryProviderCallback(private val activity: GalleryActivity) : GalleryPickerBase(),
    GalleryActivity.GalleryInfoCallback {

    /**
     * Read from the gallery settings on every call, so a settings change takes effect at once.
     */
    override fun getMaxSelectCount(): Int = GalleryManager.getInstance().settings.maxSelectCount

    /**
     * The face count of a picture as [GalleryActivity.detectFaceCount] reports it, compared with the settings'
     * minimum face count.
     */
    override fun getMediaType(model: MediaModel?): Int = activity.detectFaceCount(model)

    override fun isDurationValid(duration: Long): Boolean {
        val minDuration = GalleryManager.getInstance().settings.minVideoMaskDuration
        // A minimum of 0 or less turns the check off. With a minimum of 3000, 2500 is refused and
        // the toast gets 3000 / 1000 = 3; integer division makes 3500 show 3 as well.
        if (minDuration > 0 && duration < minDuration) {
            ToastUtil.show(activity.getString(R.string.gallery_video_min_duration_toast, minDuration / 1000))
            return false
        }
        return true
    }

    /**
     * Pictures pass; a video must be one the engine can edit. Each refused file counts towards the settings guide
     * that the screen offers on Android 13 and later.
     */
    override fun isFileValid(filePath: String?, isNeedToast: Boolean): Boolean {
        // Anything the type lookup does not class as video passes without the engine check.
        if (!MediaFileUtils.IsVideoFileType(MediaFileUtils.GetFileMediaType(filePath))) {
            return true
        }
        // A null path is checked as an empty string; only a return of 0 from isValidVideo counts
        // as editable.
        val valid = activity.isValidVideo(filePath ?: "") == 0
        if (!valid) {
            if (isNeedToast) {
                ToastUtil.show(activity.getString(R.string.gallery_file_unsupported_toast))
            }
            // Counted even when no toast is shown; scheduleGuideCheck then decides whether to
            // offer the guide.
            activity.clickCount++
            activity.scheduleGuideCheck()
        }
        return valid
    }

    /** The engine edits the picked videos as they are: none needs transcoding. */
    override fun transcodeMedia(modelList: List<MediaModel>?, needTransCallback: TranscodeCallback?, transCallback: TranscodeListener?) {
        // Reports at once that nothing needs transcoding; transCallback is never called.
        needTransCallback?.onFinished(false, 0)
    }

    override fun onMediaSelected(mediaModels: List<MediaModel>) {
        // The list is copied into a new ArrayList, so later changes to the gallery's list do not
        // reach the import; the router itself is the coroutine body.
        activity.lifecycleScope.launch(block = MediaImportRouter(activity, ArrayList(mediaModels), this))
    }

    override fun onNoFaceDetected() {
        ToastUtil.show(activity.getString(R.string.gallery_no_face_toast))
    }

    /** The grid's shoot cell in the shoot logic: the app's own camera, once the camera permission is given. */
    override fun onActivityAttached(activity: Activity?) {
        // Asks at once with no callback, so nothing is told when the permission is given.
        requestCameraPermission(null)
    }

    override fun requestCameraPermission(permissionCallback: PermissionCallback?) {
        // The callback is dropped; the activity's own request cannot report back through it.
        activity.requestCameraPermission()
    }

    /**
     * The shoot cell's Video option asks for what it checks (camera and microphone); like [requestStoragePermission]
     * its callback takes onDenied as the go-ahead, which [CancelCallbackInvoker] calls. A refusal shows the camera tips.
     */
    override fun requestPermission(activity: Activity?, permissionCallback: PermissionCallback?) {
        val permissions = listOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        // The parameter activity is used only for the check; the request itself always goes
        // through this screen's activity. Both permissions must already be held to skip the
        // request.
        if (this.activity.hasPermissions(activity, permissions)) {
            CancelCallbackInvoker(permissionCallback).invoke()
            return
        }
        // Errors go to CameraErrorHandler and the result to CancelCallbackInvoker; the
        // subscription overwrites whatever pendingTask held before.
        this.activity.pendingTask = this.activity.buildPermissionRequest(permissions).subscribeBy(
            CameraErrorHandler(this.activity), CancelCallbackInvoker(permissionCallback))
    }

    /**
     * The grid's shoot cell asks for the camera under this name; its callback takes onDenied as the go-ahead
     * (onGranted shows "getCameraPermission onDenied"), which [SecondaryCancelInvoker] calls. A refusal shows the
     * camera tips ([StorageErrorHandler]).
     */
    override fun requestStoragePermission(activity: Activity?, permissionCallback: PermissionCallback?) {
        val permissions = listOf("android.permission.CAMERA")
        if (this.activity.hasPermissions(activity, permissions)) {
            SecondaryCancelInvoker(permissionCallback).invoke()
            return
        }
        // Same shape as requestPermission, with StorageErrorHandler for errors and
        // SecondaryCancelInvoker for the result.
        this.activity.pendingTask = this.activity.buildPermissionRequest(permissions).subscribeBy(
            StorageErrorHandler(this.activity), SecondaryCancelInvoker(permissionCallback))
    }

    /** The grid's Albums cell (GalleryPickerBase's name for its call): the system album pick, answered with 5001. */
    override fun onActivityDestroyed(activity: Activity?) {
        // A limit above 1, or a negative one such as -1, allows picking several items; 0 or 1
        // allows one.
        AlbumLauncher.openFromActivity(activity, maxSelectCount > 1 || maxSelectCount < 0)
    }

    /** The album pick's items (its clip data, or its one Uri) at their MediaStore paths; ones MediaStore lacks are left out. */
    override fun parseResult(data: Intent?): List<MediaModel> {
        val clip = data?.clipData
        // A multi-item pick arrives in clipData and a single one only in data; an intent with
        // neither gives an empty list.
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        return uris.mapNotNull { uri ->
            val path = _XytFileUtil.transUriPath2FilePath(activity, uri.toString())
            // Each Uri becomes a file path that a new LocalMediaManager looks up; a null lookup
            // drops that item.
            LocalMediaManager(activity).findMediaItem(activity, BROWSE_TYPE.PHOTO_AND_VIDEO, path)?.let {
                val video = MediaFileUtils.IsVideoFileType(MediaFileUtils.GetFileMediaType(path))
                // sourceType 0 marks a video and 1 a picture; the same path serves as file and
                // origin, and the duration comes from the found item.
                MediaModel.Builder().sourceType(if (video) 0 else 1).filePath(path).originPath(path).duration(it.duration).build()
            }
        }
    }

    override fun trackEvent(context: Context?, eventKey: String, paramsMap: HashMap<String, String>?) {
        // Starts from a copy of the activity's extraParams, so the caller's keys override them
        // without changing the shared map.
        val params = HashMap(activity.extraParams)
        paramsMap?.let { params.putAll(it) }
        BehaviorEventNames.logEvent(eventKey, params)
    }

    override fun release() {
        activity.releaseFaceResources()
    }
}
