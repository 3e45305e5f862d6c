/*
 * Turns the gallery's selected media into trimmed clips and then branches on the activity's
 * gallery mode. Depending on the mode, it opens the video, photo or animation editor through the
 * router, returns the clips to the caller as the activity result, or hands a single clip to
 * trimming or fast export. The photo modes first decode the first clip's file and run face
 * detection on it, using a face engine that is created on the activity on first use and then
 * shared. A failed conversion ends the run before any branch is taken: cancellation ends it
 * quietly, while other errors show a toast.
 */
package com.velmetix.egm_gallery

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import com.velmetix.egm_biz_router.EditorIntentInfo
import com.welvilio.face.base.route.MbRouterApi
import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel
import com.elnerex.gallery.model.MediaModel
import com.xiaojinzi.component.forward
import com.xiaojinzi.component.impl.Router
import app.media.BehaviorEventNames
import app.media.ToastUtil
import app.dialog.WarningTipsDialog
import app.export.ExportConstants.ExportTypes
import kotlinx.coroutines.CoroutineScope
import app.router.routerApi
import java.util.concurrent.CancellationException
import kotlin.math.abs

/**
 * Used as a suspend lambda over a CoroutineScope, so the caller can launch it directly, and the
 * conversion can be suspended and cancelled.
 */
class MediaImportRouter(
    private val galleryActivity: GalleryActivity,
    private val list: java.util.ArrayList<MediaModel>,
    private val parent: GalleryActivity.GalleryInfoCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // CancellationException is caught before Exception, so a cancelled conversion returns
        // without the failure toast; with the order swapped, cancelling would also show "Import
        // fail".
        val clips: ArrayList<TrimedClipItemDataModel> = try {
            galleryActivity.toTrimmedClips(list)
        } catch (ex: CancellationException) {
            return
        } catch (e: Exception) {
            ToastUtil.show("Import fail")
            return
        }
        // The branches below put this separate copy into extras and onto the activity, not the
        // list returned by toTrimmedClips.
        val editedClips = ArrayList(clips)
        val mode = galleryActivity.galleryMode
        // Modes 1, 3 and 4 share one create path, and the editor's result is delivered to
        // VideoCreateResultHandler.
        if (mode == ExportTypes.EXPORT_TYPE_1 || mode == ExportTypes.EXPORT_TYPE_3 || mode == ExportTypes.EXPORT_TYPE_4) {
            galleryActivity.trackGalleryNext(editedClips, "create")
            // A freshly created Bundle holds no entry, so info falls back to a new
            // EditorIntentInfo here and in every later branch.
            var info = Bundle().getParcelable<EditorIntentInfo>("editIntentData") ?: EditorIntentInfo()
            Router.with(galleryActivity)
                .hostAndPath("editor/videoEditor")
                .putParcelable("editIntentData", info)
                .putSerializable("extra_editor_data", editedClips)
                .forward(null, null, VideoCreateResultHandler(galleryActivity))
        } else if (mode == ExportTypes.EXPORT_TYPE_9) {
            // This branch is the same as create except for FLAG_ACTIVITY_CLEAR_TOP, which reuses
            // an editor already in the task and closes what is above it, and for the retry result
            // handler.
            galleryActivity.trackGalleryNext(editedClips, "once_more")
            var info = Bundle().getParcelable<EditorIntentInfo>("editIntentData") ?: EditorIntentInfo()
            Router.with(galleryActivity)
                .hostAndPath("editor/videoEditor")
                .putParcelable("editIntentData", info)
                .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putSerializable("extra_editor_data", editedClips)
                .forward(null, null, VideoRetryResultHandler(galleryActivity))
        } else if (mode == ExportTypes.EXPORT_TYPE_2) {
            // Nothing is launched here: the clips go back to the caller under "extra_editor_data"
            // with RESULT_OK.
            galleryActivity.trackGalleryNext(editedClips, "add")
            val intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("extra_editor_data", editedClips)
            intent.putExtras(bundle)
            // setResult runs before finish, so the result is in place when the activity closes.
            galleryActivity.setResult(Activity.RESULT_OK, intent)
            BehaviorEventNames.logEvent("Gallery_Video_Choose", hashMapOf("entrance" to "add"))
            galleryActivity.finish()
        } else if (mode == ExportTypes.EXPORT_TYPE_5) {
            galleryActivity.trackGalleryNext(editedClips, "export")
            // Only exactly one clip is handled; with zero or several clips, this mode stops after
            // tracking.
            if (editedClips.size == 1) {
                val clip = editedClips[0]
                val ttid = galleryActivity.intent.getStringExtra("ttid")
                // A range length of 20001 goes to the trim screen through MbRouterApi, while 20000
                // or less is exported directly with the ttid taken from the launching intent.
                if (clip.rangeInRawVideo.length > 20000) {
                    Router.withApi(MbRouterApi::class.java)
                        .trimVideo(galleryActivity, clip.rawFilePath, clip, ttid)
                } else {
                    routerApi
                        .exportFastVideo(galleryActivity, editedClips, ttid)
                }
            }
        } else if (mode == ExportTypes.EXPORT_TYPE_6) {
            // This branch has the same result-and-finish path as mode 2, but it logs no
            // Gallery_Video_Choose event.
            galleryActivity.trackGalleryNext(editedClips, "collage")
            val intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("extra_editor_data", editedClips)
            intent.putExtras(bundle)
            galleryActivity.setResult(Activity.RESULT_OK, intent)
            galleryActivity.finish()
        } else if (mode == ExportTypes.EXPORT_TYPE_8) {
            galleryActivity.trackGalleryNext(editedClips, "replace_face")
            // The clips are kept on the activity, and the confirm screen opens for a result under
            // request code 24586 with only the first clip's path.
            galleryActivity.editedClips = editedClips
            Router.with(galleryActivity)
                .hostAndPath("gallery/confirm")
                .requestCode(24586)
                .putBoolean(
                    "confirm_from_photo",
                    galleryActivity.intent.getBooleanExtra("confirm_from_photo", false)
                )
                .putString("gallery_mode_path", editedClips[0].rawFilePath)
                .forward()
        } else if (mode == ExportTypes.EXPORT_TYPE_10) {
            galleryActivity.trackGalleryNext(editedClips, "photo")
            // decodeFile yields null for an unreadable image; the null check below then skips the
            // whole branch silently.
            val orignBitmap = BitmapFactory.decodeFile(editedClips[0].rawFilePath)
            // The face engine is created once and reused by modes 10, 11 and 12; if it is still
            // null after creation, the branch does nothing.
            if (galleryActivity.aiFace == null) {
                galleryActivity.createFaceAi()
            }
            val aiFace = galleryActivity.aiFace
            if (aiFace != null && null != orignBitmap) {
                val aiFaceInfo =
                    aiFace.detect(orignBitmap, false, false)
                val faceCount = aiFaceInfo.faceCount
                if (faceCount < 1) {
                    // When no face is found, the parent callback is told, and no editor is opened.
                    parent.onNoFaceDetected()
                } else {
                    // Warn once if any face is turned too far to the side
                    if (aiFaceInfo.faceAngle.size >= faceCount * 3) {
                        for (i in 0 until faceCount) {
                            // Face i uses slots i*3+1 and i*3+2; for example, with faceCount 2,
                            // face 1 reads indices 4 and 5, and a value of -45 triggers the toast.
                            // The warning does not stop navigation.
                            if (abs(aiFaceInfo.faceAngle[i * 3 + 1]) > 40
                                || abs(aiFaceInfo.faceAngle[i * 3 + 2]) > 40
                            ) {
                                ToastUtil.show(galleryActivity.getString(R.string.face_str_over_side_face))
                                break
                            }
                        }
                    }
                    val info: EditorIntentInfo = Bundle().getParcelable<EditorIntentInfo>("editIntentData") ?:
                        EditorIntentInfo()
                    val navigator = Router.with(
                        galleryActivity
                    )
                        .hostAndPath("editor/picEditor")
                        .putParcelable("editIntentData", info)
                        .putSerializable("extra_editor_data", editedClips)
                    navigator.forward(
                        null,
                        null,
                        PhotoChooseResultHandler(
                            galleryActivity
                        )
                    )
                }
            }
        } else if (mode == ExportTypes.EXPORT_TYPE_11) {
            galleryActivity.trackGalleryNext(editedClips, "photo")
            val orignBitmap = BitmapFactory.decodeFile(editedClips[0].rawFilePath)
            if (galleryActivity.aiFace == null) {
                galleryActivity.createFaceAi()
            }
            val aiFace = galleryActivity.aiFace
            if (aiFace != null && null != orignBitmap) {
                // Unlike mode 10, the second detect flag is true here, no angle warning is shown,
                // and ResultFinishHandler receives the result.
                val aiFaceInfo = aiFace.detect(orignBitmap, true, false)
                val faceCount = aiFaceInfo.faceCount
                if (faceCount < 1) {
                    parent.onNoFaceDetected()
                } else {
                    val info: EditorIntentInfo = Bundle().getParcelable<EditorIntentInfo>("editIntentData") ?:
                        EditorIntentInfo()
                    val navigator = Router.with(galleryActivity)
                        .hostAndPath("editor/picEditor")
                        .putParcelable("editIntentData", info)
                        .putSerializable("extra_editor_data", editedClips)
                    navigator.forward(
                        null,
                        null,
                        ResultFinishHandler(
                            galleryActivity
                        )
                    )
                }
            }
        } else if (mode == ExportTypes.EXPORT_TYPE_12) {
            galleryActivity.trackGalleryNext(editedClips, "messup")
            // This empty check guards the editedClips[0] read below.
            if (editedClips.isNotEmpty()) {
                val orignBitmap = BitmapFactory.decodeFile(editedClips[0].rawFilePath)
                if (galleryActivity.aiFace == null) {
                    galleryActivity.createFaceAi()
                }
                val aiFace = galleryActivity.aiFace
                if (aiFace != null && null != orignBitmap) {
                    val aiFaceInfo = aiFace.detect(orignBitmap, false, false)
                    val faceCount = aiFaceInfo.faceCount
                    // This mode needs at least two faces; with fewer, a dialog with an empty
                    // action is shown, and the user stays in the gallery.
                    if (faceCount < 2) {
                        val msg = galleryActivity.getString(R.string.auto_exchange_no_face_msg)
                        val tips = galleryActivity.getString(R.string.face_str_reselect_pic)
                        WarningTipsDialog(
                            galleryActivity,
                            msg,
                            tips
                        ) { }.show()
                    } else {
                        // Warn once if any face is turned too far to the side
                        if (aiFaceInfo.faceAngle.size >= faceCount * 3) {
                            for (i in 0 until faceCount) {
                                if (abs(aiFaceInfo.faceAngle[i * 3 + 1]) > 40
                                    || abs(aiFaceInfo.faceAngle[i * 3 + 2]) > 40
                                ) {
                                    ToastUtil.show(galleryActivity.getString(R.string.face_str_over_side_face))
                                    break
                                }
                            }
                        }
                        val info: EditorIntentInfo = Bundle().getParcelable<EditorIntentInfo>("editIntentData") ?:
                            EditorIntentInfo()
                        // The choose event is logged only after the face checks pass, just before
                        // navigating.
                        BehaviorEventNames.logEvent("Gallery_Video_Choose", hashMapOf("entrance" to "messup"))
                        val navigator = Router.with(
                            galleryActivity
                        )
                            .hostAndPath("editor/animEditor")
                            .putParcelable("editIntentData", info)
                            .putSerializable("extra_editor_data", editedClips)
                        // Only this branch passes the decoded bitmap on, handing it to the result
                        // handler.
                        navigator.forward(
                            null,
                            null,
                            BitmapRecycleResultHandler(
                                galleryActivity,
                                orignBitmap
                            )
                        )
                    }
                }
            }
        } else if (mode == ExportTypes.EXPORT_TYPE_13) {
            // Mode 13 returns the clips like mode 6 but makes no tracking call; any mode not
            // listed above does nothing after conversion.
            val intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("extra_editor_data", editedClips)
            intent.putExtras(bundle)
            galleryActivity.setResult(Activity.RESULT_OK, intent)
            galleryActivity.finish()
        }
    }
}
