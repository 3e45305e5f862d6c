/*
 * Turns media picked in the feedback chat into uploaded files and chat log entries.
 * handleActivityResult filters the gallery result, copies type 6 picks into the external cache,
 * and hands each pick to handleMediaSelection. That method asks the presenter for a ChatItem and
 * starts an upload. The upload methods mark the item as uploading (flag 1), push files through
 * uploadFile on the io scheduler, then post the chat log on the main thread, ending in flag 2 on
 * success or flag 3 on failure. Each of these state changes is followed by
 * dataCenter.notifyDataChanged.
 */
package feedback2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.Toast
import app.feedback2.ChatItem
import app.feedback2.FeedbackChatPresenter
import app.feedback2.FilePathResolver
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedback.R
import feedback.FeedbackCore
import feedback.FeedbackApi
import java.io.File
import java.io.FileOutputStream
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.schedulers.Schedulers
import media.MediaFiles
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import com.bumptech.glide.request.target.CustomTarget
import io.reactivex.disposables.Disposable
import com.bumptech.glide.request.transition.Transition
import io.reactivex.functions.Function
import app.httpcore.Md5Util

/**
 * Keeps no upload state of its own: the ChatItem holds progress, flag and URLs, and the presenter
 * is notified to redraw.
 */
class ChatUploader(var dataCenter: FeedbackChatPresenter) {

    /**
     * JSONObject.put changes the given object and returns it, so the emitted value is the same
     * resultJson with "videoUrl" added.
     */
    private class VideoUrlMapper(private val json: JSONObject) : Function<String, JSONObject> {
        override fun apply(url: String): JSONObject = json.put("videoUrl", url)
    }

    /**
     * Same as VideoUrlMapper, but stores the uploaded URL under "fileUrl".
     */
    private class FileUrlMapper(private val json: JSONObject) : Function<String, JSONObject> {
        override fun apply(url: String): JSONObject = json.put("fileUrl", url)
    }

    /**
     * Posts chatLogType 4. "content" is the inner JSON serialized to a string, not a nested
     * object, for example {"fileUrl":"…","imageUrl":"…"} sent as text.
     */
    private fun sendFileMessage(chatItem: ChatItem, imgUrl: String, fileUrl: String) {
        val jsonObject = JSONObject().apply {
            put("issueReportId", chatItem.getIssueReportId())
        }
        val contentJson = JSONObject().apply {
            put("fileUrl", fileUrl)
            put("imageUrl", imgUrl)
        }
        jsonObject.put("content", contentJson.toString())
        jsonObject.put("chatLogType", 4)
        FeedbackApi.postChatLog(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(t: BaseResponse) {
                    // A response with success false is handled like a network error: flag 3 and
                    // uploadFailed set.
                    if (t.success) {
                        chatItem.getUploadState().setStateFlag(2)
                        // The item keeps the exact serialized content that was posted, so it
                        // matches the server copy.
                        chatItem.setContent(contentJson.toString())
                        chatItem.setFileUrl(fileUrl)
                        chatItem.setImageUrl(imgUrl)
                        chatItem.setUploadFailed(false)
                    } else {
                        chatItem.getUploadState().setStateFlag(3)
                        chatItem.setUploadFailed(true)
                    }
                    dataCenter.notifyDataChanged()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    chatItem.getUploadState().setStateFlag(3)
                    chatItem.setUploadFailed(true)
                    dataCenter.notifyDataChanged()
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Builds content from whether a video URL is present. With no video, content is the bare image
     * URL, or, for chatLogType 5 or 6, a JSON string of fileUrl and the item's text; the item's
     * own type is kept. With a video, content is JSON of videoUrl and imageUrl and the type is
     * forced to 2.
     */
    private fun sendMediaMessage(chatItem: ChatItem, imgUrl: String, videoUrl: String?) {
        val jsonObject = JSONObject().apply {
            put("issueReportId", chatItem.getIssueReportId())
        }
        val actualVideoUrl = videoUrl
        // Kept outside the branches so onSuccess can store exactly the string that was sent.
        var contentString: String
        if (TextUtils.isEmpty(actualVideoUrl)) {
            contentString = imgUrl
            if (chatItem.getChatLogType() == 6 || chatItem.getChatLogType() == 5) {
                val contentJson = JSONObject().apply {
                    put("fileUrl", imgUrl)
                    put("text", chatItem.getText())
                }
                contentString = contentJson.toString()
                jsonObject.put("content", contentJson.toString())
            } else {
                jsonObject.put("content", imgUrl)
            }
            jsonObject.put("chatLogType", chatItem.getChatLogType())
        } else {
            val contentJson = JSONObject().apply {
                put("videoUrl", actualVideoUrl)
                put("imageUrl", imgUrl)
            }
            contentString = contentJson.toString()
            jsonObject.put("content", contentJson.toString())
            jsonObject.put("chatLogType", 2)
        }

        FeedbackApi.postChatLog(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(t: BaseResponse) {
                    if (t.success) {
                        chatItem.getUploadState().setStateFlag(2)
                        chatItem.setContent(contentString)
                        // When called from uploadImageMessage, videoUrl comes from optString with
                        // a "" default, so the image-only case stores "".
                        chatItem.setFileUrl(actualVideoUrl ?: "")
                        chatItem.setImageUrl(imgUrl)
                        chatItem.setUploadFailed(false)
                    } else {
                        chatItem.getUploadState().setStateFlag(3)
                        chatItem.setUploadFailed(true)
                    }
                    dataCenter.notifyDataChanged()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    chatItem.getUploadState().setStateFlag(3)
                    chatItem.setUploadFailed(true)
                    dataCenter.notifyDataChanged()
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * A null or empty subDir gives the app cache directory. Any other value gives a folder under
     * filesDir, for example "feedback" gives filesDir/feedback. The mkdirs result is not checked,
     * and dir is returned either way.
     */
    fun getFeedbackDirectory(context: Context, subDir: String?): File? {
        val dir = if (TextUtils.isEmpty(subDir)) {
            context.cacheDir
        } else {
            File(context.filesDir, subDir!!)
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Resets progress, clears the failed mark and sets flag 1, then notifies before any background
     * work starts. This lets the list show the item as uploading at once.
     */
    fun uploadImageMessage(imgUrl: String, videoUrl: String?, uploadChatItem: ChatItem) {
        uploadChatItem.getUploadState().setProgress(0)
        uploadChatItem.setUploadFailed(false)
        uploadChatItem.getUploadState().setStateFlag(1)
        dataCenter.notifyDataChanged()

        // just(true) only triggers the chain, so the name hashing and the first upload run on the
        // io scheduler.
        Observable.just(true)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<Boolean, Observable<String>> {
                override fun apply(aBoolean: Boolean): Observable<String> {
                    val img_name = MediaFiles.baseNameOf(imgUrl)
                    val img_suffix = MediaFiles.suffixOf(imgUrl)
                    // The upload name is the md5 of the base name plus the original suffix. If md5
                    // returns null, the base name is used instead.
                    val md5name: String? = Md5Util.md5(img_name) ?: img_name
                    val img_full_name = md5name.plus(img_suffix)

                    return uploadFile(imgUrl, img_full_name)
                }
            })
            .flatMap(object : Function<String, Observable<JSONObject>> {
                // Wraps the uploaded image URL as "imgUrl". Without a video, that object is
                // emitted as is. Otherwise the video is uploaded with the same naming rule, which
                // starts only after the image upload has emitted, and its URL is added under
                // "videoUrl".
                override fun apply(t: String): Observable<JSONObject> {
                    val resultJson = JSONObject().apply {
                        put("imgUrl", t)
                    }
                    return if (TextUtils.isEmpty(videoUrl)) {
                        Observable.just(resultJson)
                    } else {
                        val video_name = MediaFiles.baseNameOf(videoUrl!!)
                        val video_suffix = MediaFiles.suffixOf(videoUrl!!)
                        val videoMd5Name: String? = Md5Util.md5(video_name) ?: video_name
                        val video_full_name = videoMd5Name.plus(video_suffix)

                        uploadFile(videoUrl!!, video_full_name)
                            .map(VideoUrlMapper(resultJson))
                    }
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                // Runs on the main thread. If both URLs came back empty, the item fails without
                // posting. Otherwise sendMediaMessage takes over and sets the final state.
                override fun onNext(t: JSONObject) {
                    val upImgUrl = t.optString("imgUrl", "")
                    val videoUrl = t.optString("videoUrl", "")
                    if (TextUtils.isEmpty(upImgUrl) && TextUtils.isEmpty(videoUrl)) {
                        uploadChatItem.getUploadState().setStateFlag(3)
                        uploadChatItem.setUploadFailed(true)
                        dataCenter.notifyDataChanged()
                    } else {
                        sendMediaMessage(uploadChatItem, upImgUrl, videoUrl)
                    }
                }

                override fun onSubscribe(d: Disposable) {}
                // An error in either upload ends here, so a failed video upload also fails the
                // item even if the image upload succeeded.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    uploadChatItem.getUploadState().setStateFlag(3)
                    uploadChatItem.setUploadFailed(true)
                    dataCenter.notifyDataChanged()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Uploads the cover image, then the file at filePath, and posts both URLs through
     * sendFileMessage as chatLogType 4. Unlike the image path, names are not hashed. A null base
     * name falls back to the current time in milliseconds.
     */
    fun uploadVideoMessage(coverUrl: String, filePath: String, uploadChatItem: ChatItem) {
        uploadChatItem.getUploadState().setProgress(0)
        uploadChatItem.setUploadFailed(false)
        uploadChatItem.getUploadState().setStateFlag(1)
        dataCenter.notifyDataChanged()

        Observable.just(true)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<Boolean, Observable<String>> {
                override fun apply(aBoolean: Boolean): Observable<String> {
                    val coverName = MediaFiles.baseNameOf(coverUrl) ?: System.currentTimeMillis().toString()
                    return uploadFile(coverUrl, coverName)
                }
            })
            .flatMap(object : Function<String, Observable<JSONObject>> {
                override fun apply(t: String): Observable<JSONObject> {
                    val resultJson = JSONObject().apply {
                        put("imgUrl", t)
                    }
                    val fileName = MediaFiles.baseNameOf(filePath) ?: System.currentTimeMillis().toString()
                    return uploadFile(filePath, fileName)
                        .map(FileUrlMapper(resultJson))
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onNext(t: JSONObject) {
                    val upImgUrl = t.optString("imgUrl", "")
                    val fileUrl = t.optString("fileUrl", "")
                    if (TextUtils.isEmpty(upImgUrl) && TextUtils.isEmpty(fileUrl)) {
                        uploadChatItem.getUploadState().setStateFlag(3)
                        uploadChatItem.setUploadFailed(true)
                        dataCenter.notifyDataChanged()
                    } else {
                        sendFileMessage(uploadChatItem, upImgUrl, fileUrl)
                    }
                }

                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    uploadChatItem.getUploadState().setStateFlag(3)
                    uploadChatItem.setUploadFailed(true)
                    dataCenter.notifyDataChanged()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Returns true whenever the result belongs to the gallery request, even if nothing could be
     * resolved. It returns false otherwise, so callers can pass the result to other handlers. A
     * usable result needs RESULT_OK and either clipData or a single data Uri.
     */
    fun handleActivityResult(act: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && data != null && (data.clipData != null || data.data != null)) {
            val list = FilePathResolver.resolveClipData(data.clipData, data.data, act)
            if (list.isNullOrEmpty()) {
                return true
            }

            // Type -1 marks picked files that cannot be sent
            var isRe = false
            // Walks backwards so that removeAt does not shift entries not yet visited. For
            // example, with three picks where index 1 is type -1, removing it leaves index 0 in
            // place and still to be checked.
            var i = list.size - 1
            while (i >= 0) {
                if (list[i].getType() == -1) {
                    list.removeAt(i)
                    isRe = true
                }
                i--
            }

            if (isRe) {
                // One toast is shown no matter how many picks were dropped.
                Toast.makeText(act, act.getString(R.string.jallarix_str_feedback_unsupport_file), Toast.LENGTH_SHORT).show()
            }

            val externalCacheDir = act.application.externalCacheDir
            val mExternPath = externalCacheDir?.absolutePath.plus("/")

            // Files of type 6 are copied into the external cache and then used from there
            var index = 0
            for (resolvedFile in list) {
                if (resolvedFile.getType() == 6) {
                    val f = File(resolvedFile.getPath())
                    val fileName = f.name
                    val filePath = mExternPath.plus(fileName)
                    // The copy target is the external cache path plus the original file name, so
                    // the copy keeps that name.
                    val success = MediaFiles.copyUriTo(act.contentResolver, resolvedFile.getUri(), filePath)
                    if (success) {
                        list[index].setPath(filePath)
                    }
                }
                index++
            }

            // Each pick gets its own chat item and its own upload.
            for (resolvedFile in list) {
                handleMediaSelection(act, resolvedFile.getPath(), resolvedFile.getType())
            }

            return true
        }
        return false
    }

    /**
     * Type 2 picks are decoded through Glide and written out before an item is created. Other
     * types are added as they are and uploaded with no video URL.
     */
    fun handleMediaSelection(act: Activity, mediaPath: String, type: Int) {
        if (type == 2) {
            // Images are re-encoded as JPEG into the feedback directory before upload
            Glide.with(act)
                .asBitmap()
                .load(mediaPath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val fileDir = getFeedbackDirectory(act, "feedback")
                        val fileName = MediaFiles.baseNameOf(mediaPath)
                        // Example: a base name of IMG_1 gives <filesDir>/feedback/IMG_1.jpg. The
                        // bitmap is written at JPEG quality 100.
                        val fullPath = "$fileDir/$fileName.jpg"
                        var fos: FileOutputStream? = null
                        try {
                            val outFile = File(fullPath)
                            fos = FileOutputStream(outFile)
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // The stream is closed in finally, so a failed compress or flush does
                            // not leave it open.
                            fos?.close()
                        }

                        // The upload starts only if the presenter returns an item. The original
                        // path is passed as the second argument to both calls.
                        val item = dataCenter.addMediaMessage(fullPath, mediaPath, type)
                        item?.let {
                            uploadImageMessage(fullPath, mediaPath, it)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            // The item and the upload both use the picked path directly.
            val item = dataCenter.addMediaMessage(mediaPath, null, type)
            item?.let {
                uploadImageMessage(mediaPath, null, it)
            }
        }
    }

    /**
     * The service comes from the FeedbackCore singleton, and each emitted String is used
     * downstream as the uploaded file's URL. The Observable is created inside the io-scheduled
     * flatMap steps.
     */
    private fun uploadFile(path: String, fileName: String): Observable<String> {
        val apiService = FeedbackCore.getInstanceLazy().getService()
        return Observable.create(UploadOnSubscribe(apiService, path, fileName))
    }

    companion object {
        /**
         * handleActivityResult accepts only this request code, so the gallery must be launched
         * with the same value.
         */
        const val REQUEST_CODE_GALLERY = 1111
    }
}
