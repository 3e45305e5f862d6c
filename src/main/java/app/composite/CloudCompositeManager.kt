/*
 * Turns text and an optional local audio file into a synthesized voice clip through a cloud
 * compositing SDK, then downloads the clip into local storage. voiceComposite is the entry point.
 * With a local file, it uploads the file through EventReporter and, once a URL comes back, calls
 * startComposite with that URL. Without one, it goes straight to startComposite, which builds a
 * JSON event and a CompositeModel for CompositeSdkClient. On success, parseCompositeResult reads
 * the nested result JSON and downloadVoiceResult fetches voice_url, setting downloadPath before
 * onResult fires. The singleton keeps the composing, cancelled and downloading flags plus the
 * current compositeModel and downloadTask, which cancel() uses to stop work.
 */
package app.composite

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import kotlin.jvm.JvmStatic
import app.common2.AppConfig
import app.event.callback.StatReporter
import app.locale.LocaleUtils
import app.route.RouteFacade
import com.velmetix.egm_home.cloudcompiste.VoiceResultBean
import com.google.gson.Gson
import com.dordeno.mobile.engine.composite.CompositeSdkClient
import com.dordeno.mobile.engine.composite.CompositeManager
import com.dordeno.mobile.engine.composite.api.ICompositeProject
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener
import com.dordeno.mobile.engine.composite.model.CompositeModel
import com.dordeno.mobile.engine.composite.model.CompositeModel.Media
import com.dordeno.mobile.engine.composite.model.CompositeModel.MediaType
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore
import download.DownloadListener
import download.DownloadTask
import download.ErrorInfo
import ktx.util.getApp
import org.json.JSONObject
import upload.EventReporter
import upload.ProcessResult
import com.dordeno.mobile.engine.composite.local.util.Md5Utils
import java.io.File
import java.lang.ref.WeakReference

object CloudCompositeManager {
    private const val TAG = "CloudCompositeManager"

    /**
     * Set true when voiceComposite starts an upload and back to false when an upload callback
     * reports success or failure, unless cancelled returns first.
     */
    var composing: Boolean = false
    /**
     * Set by cancel() and read by the upload callbacks, which then drop their events; only
     * voiceComposite's upload branch resets it to false.
     */
    var cancelled = false
    private var compositeRunning = false

    var outputPath: String = ""

    /**
     * True from the start of downloadVoiceResult until its listener reports completion or error.
     */
    var downloading = false

    /**
     * Weak so the singleton does not keep the Context alive; startComposite calls init again when
     * this is null or has been cleared.
     */
    private var appContextRef: WeakReference<Context>? = null

    interface VoiceCompositeListener {
        fun onDownloadStart()
        fun onDownloadProgress(progress: Int)
        fun onDownloadFailure(errorMsg: String?)

        fun onStart()
        fun onUploadFileProgress(fileIndex: Int, progress: Int)
        fun onCompositing(project: ICompositeProject?, status: Int, progress: Int)
        fun onUploadFailure(s: String?)
        fun onCompositeFailure(errorMsg: String?)
        fun onResult(result: VoiceResultBean)
    }

    /**
     * EventReporter is initialised here, and downloadFile depends on that when it uploads, so init
     * must run before voiceComposite takes its upload branch.
     */
    fun init(context: Context) {
        EventReporter.init(context, null)
        appContextRef = WeakReference(context)
        initSdk()
    }

    @SuppressLint("StaticFieldLeak")
    private fun initSdk() {
        CompositeSdkClient.init(getApp())
    }

    /**
     * 在线人语合成，一站式合成
     */
    @JvmStatic
    fun startComposite(
        ttid: String,
        ttidPath: String,
        context: Context,
        filePath: String,
        content: String,
        listener: VoiceCompositeListener
    ) {
        // A local file becomes an AUDIO media only when filePath is non-empty; after an upload,
        // voiceComposite passes "" here, so the remote URL reaches the server only through
        // se_file.
        val medias: MutableList<Media> = ArrayList<Media>()
        if (!TextUtils.isEmpty(filePath)) {
            medias.add(Media(MediaType.AUDIO, filePath))
        }
        //content 转为转义后的 json 字符串
        val content1 = Gson().toJson(content)
        // content1 already carries its own quotes and escapes, so it is inserted bare, while ttid
        // and ttidPath go in unescaped between literal quotes; for example, content say "hi"
        // becomes "say \"hi\"".
        val params = StringBuilder(
            "{\"process_event_type\":74,\n" +
                    "\"tts_forward_event\":\n" +
                    "{\"speaker_id\":\"${ttid}\"," +
                    "\"queue_suffix\": \"voice_swapper\"," +
                    "\"se_file\": \"${ttidPath}\", " +
                    "\"content\": ${content1}, " +
                    "\"lang\": \"en\"" +
                    "}\n" +
                    "}"
        )
        // Cleared again in onSuccess and onFailure.
        compositeRunning = true
        listener.onStart()
        // 创建合成任务
        compositeModel = CompositeModel
            .Builder()
            .setQueryPeriod2(2000)
            .setQueryMaxCount2(50)
            .setEsSdkOperateType2(111)
            .setCountry2(RouteFacade.getHost())
            .setLang2(LocaleUtils.getCurrentLocaleTag())
            .setEvent2(params.toString())
            .setLocalMedia2(medias)
            .setNewCycleQueryResult2(true)
            .build()
        // Local to this call and created lazily on the first status-2 callback; the listener
        // captures it so that onSuccess and onFailure can stop the simulated progress.
        var timer: CountDownTimer? = null
        if (appContextRef?.get() == null) {
            init(context)
        }
        CompositeSdkClient.simpleComposite(compositeModel, object : ICompositeResultListener {
            override fun onSuccess(project: ICompositeProject?) {
                timer?.cancel()
                // Reports 100 with STATUS_SUCCESS before parsing; a null project skips parsing, so
                // neither onResult nor a failure callback follows.
                listener.onCompositing(project, STATUS_SUCCESS, 100)
                project?.let {
                    parseCompositeResult(it, listener)
                }
                compositeRunning = false
            }

            override fun onFailure(
                project: ICompositeProject?,
                errCode: Int,
                message: String?
            ) {


                // The engine's message from the query response wins over the SDK's message when
                // both exist.
                val errMsg = project?.cloudQueryResponse?.engineMessage ?: message
                listener.onCompositeFailure(errMsg)
                timer?.cancel()

                "onFailure: $errCode $message "

                compositeRunning = false
            }

            override fun onUploadFileProgress(fileIndex: Int, progress: Int) {

                "onUploadFileProgress com: $progress"
            }

            override fun onCompositing(project: ICompositeProject?, status: Int, progress: Int) {
                // For status 2, which has the same value as STATUS_SUCCESS, the SDK's progress is
                // replaced by a timer-driven estimate; every other status is forwarded unchanged.
                if (status == 2) {
                    if (timer == null) {
                        // 30000 * 100 / 60 gives a 50000 ms countdown ticking every 500 ms, which
                        // is 100 ticks in all.
                        timer = object : CountDownTimer(30000L * 100 / 60, 500) {
                            override fun onTick(millisUntilFinished: Long) {
                                // With 40000 ms left, 40000 / 500 = 80, so progress is 20; it
                                // climbs toward 100 as time runs out.
                                val progress = (100 - millisUntilFinished / 500).toInt()
                                // Ticks stop reporting at 97, that is with 1500 ms or less
                                // remaining, so only onSuccess ever shows 100.
                                if (progress < 97) {
                                    listener.onCompositing(project, status, progress)

                                }
                            }

                            override fun onFinish() {

                            }
                        }
                    }
                    // start() runs on every status-2 callback, and CountDownTimer.start restarts
                    // the countdown from the full 50000 ms.
                    timer?.start()
                } else {
                    listener.onCompositing(project, status, progress)
                }

                "onCompositing: $status   $progress "

            }
        })
    }

    var compositeModel: CompositeModel? = null

    /**
     * Stops whichever stages are active: the download, if a task was ever created, and the cloud
     * task for the last built model; only the upload callbacks check the cancelled flag.
     */
    fun cancel() {
        cancelled = true
        if (downloadTask != null) {
            DordeNoHttpCore.getDownloader().cancel(downloadTask)
        }
        compositeModel?.let {
            CompositeManager.getInstance().cancelTask(it)
        }
    }


    fun parseCompositeResult(
        result: ICompositeProject,
        listener: VoiceCompositeListener
    ) {
        // A missing query response returns without calling any listener method.
        if (result.cloudQueryResponse == null) return
        val extraEventResult = result.cloudQueryResponse.extraEventResult


        if (TextUtils.isEmpty(extraEventResult)) {
            listener.onCompositeFailure("result not have extraEventResult")
            return
        }
        "dealCompositeForExtractAccompanyResult: $extraEventResult"
        val voiceResultBean: VoiceResultBean
        try {
            // JSONObject.get throws when a key is absent, so missing keys land in the catch block;
            // the isEmpty checks only catch keys that are present with empty text.
            val jsonObject = JSONObject(extraEventResult)
            val ttsForwardResult = jsonObject.get("tts_forward_result").toString()
            if (TextUtils.isEmpty(ttsForwardResult)) {
                listener.onCompositeFailure("result not have tts_forward_result")
                return
            }
            val tts_forward_resultJsonObject = JSONObject(ttsForwardResult)
            val time_msg = tts_forward_resultJsonObject.get("time_msg").toString()
            if (TextUtils.isEmpty(time_msg)) {
                listener.onCompositeFailure("result not have time_msg")
                return
            }
            val voice_duration_ms =
                tts_forward_resultJsonObject.get("voice_duration_ms").toString()
            if (TextUtils.isEmpty(voice_duration_ms)) {
                listener.onCompositeFailure("result not have voice_duration_ms")
                return
            }
            val voice_url = tts_forward_resultJsonObject.get("voice_url").toString()
            if (TextUtils.isEmpty(voice_url)) {
                listener.onCompositeFailure("result not have voice_url")
                return
            }

            // A duration that is not a plain integer, such as "1200.5", makes parseInt throw, and
            // the catch block reports it as a composite failure.
            voiceResultBean =
                VoiceResultBean(time_msg, Integer.parseInt(voice_duration_ms), voice_url)

            val extensionStartIndex: Int = voiceResultBean.voice_url.lastIndexOf(".")
            val extension: String = voiceResultBean.voice_url.substring(extensionStartIndex)

            // The fixed save name means each new result overwrites the previous one under rootPath
            // + "voice/result/".
            val savePath = AppConfig.getInstance().rootPath + "voice/result/"
            val saveName = "temp_voice" + extension
            downloadVoiceResult(
                voiceResultBean.voice_url,
                saveName,
                savePath,
                false,
                voiceResultBean,
                listener
            )
        } catch (e: Exception) {
            e.printStackTrace()

            listener.onCompositeFailure(e.message)

        }
    }

    var downloadTask: DownloadTask? = null
    fun downloadVoiceResult(
        fileUrl: String,
        fileName: String,
        filePath: String,
        isVideoResult: Boolean,
        voiceResultBean: VoiceResultBean,
        listener: VoiceCompositeListener?
    ) {
        val downloadFile = File(filePath + fileName)
        // An existing file of the same name is deleted before the download starts.
        if (downloadFile.exists()) {
            "downloadFile:  ${downloadFile.absolutePath}"

            downloadFile.delete()
        }

        listener?.onDownloadStart()
        // Kept in the singleton so that cancel() can hand the same task to the downloader.
        downloadTask = DownloadTask(
            fileUrl,
            filePath,
            fileName
        )
        CloudCompositeManager.downloading = true
        DordeNoHttpCore.getDownloader()
            .download(downloadTask, object : DownloadListener {
                override fun onProgress(progress: Long, total: Long) {
                    // Float division keeps fractions; 512 of 2048 bytes gives 25.0, which is
                    // reported as 25.
                    val percent = progress.toFloat() / total * 100
                    listener?.onDownloadProgress(percent.toInt())

                }

                override fun onComplete() {
                    OnlineCompositeResult(
                        localPath = "$filePath$fileName",
                        remoteUrl = fileUrl,
                        coverUrl = "",
                        ttid = "",
                        isVideo = isVideoResult
                    )
                    // downloadPath is filled in before onResult, so the listener receives the
                    // local file path.
                    voiceResultBean.downloadPath = filePath + fileName

                    listener?.onResult(voiceResultBean)

                    CloudCompositeManager.downloading = false
                }

                override fun onError(error: ErrorInfo?) {
                    CloudCompositeManager.downloading = false
                    listener?.onDownloadFailure(error?.detail)
                }

            })
    }

    /**
     * Uploads a local file through EventReporter and reports the outcome to the given
     * StatReporter; paths starting with "http" return at once and never call the listener.
     */
    private fun downloadFile(path: String, effectiveLength: Int, listener: StatReporter) {
        if (path.startsWith("http")) {
            return
        }
        val file = File(path)
        // Appending lastModified changes the key whenever the file is rewritten, and its MD5 is
        // used as the upload key.
        var key = if (file.exists()) {
            path + file.lastModified()
        } else {
            path
        }
        val processResult = ProcessResult.UploadConfigBuilder().setFilePath(path).setEnabled(true)
            .setListener(listener)
            .build()
        // A value of zero or less leaves the builder's default effectiveLength in place;
        // voiceComposite passes 111.
        if (effectiveLength > 0) {
            processResult.effectiveLength = effectiveLength
        }
        EventReporter.upload(Md5Utils.md5(key), processResult)

    }

    /**
     * Chooses between composing directly and uploading first, based only on whether filePath is
     * empty.
     */
    fun voiceComposite(
        ttid: String,
        ttidPath: String,
        context: Context,
        filePath: String,
        content: String,
        listener: VoiceCompositeListener
    ) {

        "voiceComposite: ${Thread.currentThread().name} "
        if (TextUtils.isEmpty(filePath)) {
            startComposite(ttid, ttidPath, context, filePath, content, listener)
        } else {
            composing = true
            cancelled = false

            downloadFile(
                filePath, 111,
                object : StatReporter {

                    override fun reportEvent(
                        key: String?,
                        url: String?
                    ) {


                        "onUploadSuccess: $url  ${Thread.currentThread().name} "

                        //上传过程中取消了，那么不回调
                        if (cancelled) {
                            return
                        }
                        // A successful callback without a URL is reported as an upload failure
                        // with an empty message.
                        if (url != null) {
                            // The uploaded URL takes the place of ttidPath, and filePath is "", so
                            // no local media is attached a second time.
                            startComposite(ttid, url, context, "", content, listener)
                        } else {
                            listener.onUploadFailure("")
                        }
                        composing = false

                    }


                    override fun reportEventWithValue(
                        key: String?,
                        err: Int,
                        msg: String?
                    ) {
                        if (cancelled) {
                            return
                        }
                        // Kotlin's toString on a null msg yields the text "null".
                        listener.onUploadFailure(msg.toString())
                        composing = false

                    }

                    override fun reportCount(
                        token: String?,
                        progress: Int
                    ) {
                        if (cancelled) {
                            return
                        }
                        // Only one file is uploaded, so its index is always 0.
                        listener.onUploadFileProgress(0, progress)
                        "onUploadProgress: $progress  ${Thread.currentThread().name}"
                    }


                })
        }
    }

    /**
     * Used by onSuccess when it reports full progress; onCompositing also treats status 2
     * specially.
     */
    const val STATUS_SUCCESS: Int = 2


}
