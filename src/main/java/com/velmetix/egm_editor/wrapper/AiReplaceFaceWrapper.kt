/*
 * Wraps a face-tracking algorithm session from the engine, using a lifecycle observer to create
 * and destroy its QAlgoUtils instance. Every utils call (create, pause/stop, tracking start,
 * destroy) runs on one single-thread executor, so the calls happen in the order they are
 * submitted. Listener callbacks are posted back through a main-thread coroutine scope. The cache
 * queries read stored face results directly. Face-list detection only records the engine and
 * clips, then signals the ready listener that onCreate installs.
 */
package com.velmetix.egm_editor.wrapper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dordeno.mobile.engine.model.ClipModelV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import jallarix.engine.QEngine
import jallarix.engine.base.QAlgoUtils
import jallarix.engine.base.QAlgoUtils.QAlgoCacheParam
import jallarix.engine.base.QAlgoUtils.QAlgoFaceResult
import jallarix.engine.base.QAlgoUtilsInitParam
import jallarix.engine.base.QFaceDTUtils
import jallarix.engine.base.QFaceDTUtils.QFaceDTResult
import jallarix.engine.base.QRange
import jallarix.engine.base.QSessionState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AiReplaceFaceWrapper : LifecycleObserver {
    /**
     * Assigned on the executor by createUtils; any executor task that reads it before that task
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var utils: QAlgoUtils
    internal var engine: QEngine? = null
    /**
     * MainScope, so every listener callback below reaches the caller on the main thread, even when
     * the trigger came from the executor or an engine callback.
     */
    internal val scope: CoroutineScope = MainScope()
    /**
     * A single worker thread queues utils tasks one after another, so Destroy never overlaps a
     * running Create or Start.
     */
    internal val executor: ExecutorService = Executors.newSingleThreadExecutor()
    internal var readyListener: FaceListReadyListener? = null
    internal var replaceListener: DetectFinishedListener? = null
    internal var pendingListener: AiFaceWrapper? = null
    internal var clips: List<ClipModelV2>? = null
    /**
     * Volatile so a reset made on the caller's thread is visible to code reading it from other
     * threads.
     */
    @Volatile
    internal var status = 0
    internal var faceIndex = 0

    /**
     * 查询人脸识别数据
     */
    fun queryFaceDetectData(
        engine: QEngine,
        timestamp: Int,
        file: String
    ): QFaceDTUtils.QFaceDTResult {
        // Both cache queries build the same parameters and differ only in the result type and the
        // QAlgoUtils call that fills it.
        val cacheParam = QAlgoCacheParam()
        cacheParam.apply {
            algoType = 17
            index = -1
            cacheParam.timestamp = timestamp
            cacheParam.file = file
        }
        val result = QFaceDTResult()
        QAlgoUtils.GetAlgoCacheData(engine, cacheParam, result)
        return result
    }

    fun queryFaceResult(
        engine: QEngine,
        timestamp: Int,
        file: String
    ): QAlgoFaceResult {
        val cacheParam = QAlgoCacheParam()
        cacheParam.apply {
            algoType = 17
            index = -1
            cacheParam.timestamp = timestamp
            cacheParam.file = file
        }
        val result = QAlgoFaceResult()
        QAlgoUtils.GetAlgoCacheResult(engine, cacheParam, result)
        return result
    }

    fun startFaceDetectList(
        engine: QEngine?,
        clips: List<ClipModelV2>?,
        listener: DetectFinishedListener?
    ) {
        replaceListener = listener
        // A null engine or a null or empty clip list reports no face, zero clips and -1, then
        // clears the listener so it is used only once.
        if (engine == null ||
            clips.isNullOrEmpty()
        ) {
            scope.launch {
                replaceListener?.onDetectFinished(false, 0, -1)
                replaceListener = null
            }
            return
        }
        this.engine = engine
        this.faceIndex = 0
        this.status = 0
        this.clips = clips
        // Null until onCreate has run, so calling this before ON_CREATE stores the state but
        // signals nothing.
        readyListener?.onReady()
    }

    fun pausePlayback() {
        executor.execute { pauseAndStop(this) }
    }

    fun startFaceReplace(
        engine: QEngine?,
        filePath: String,
        timestamp: Int,
        range: QRange?,
        listener: ReplaceProgressListener
    ) {
        // An empty path fails at once with -1 progress, and no executor task is queued.
        if (engine == null || filePath.isEmpty()) {
            scope.launch { listener.onProgress(false, -1f) }
            return
        }
        executor.execute { startFaceTrack(filePath, range, timestamp, this, engine, listener) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        executor.execute { createUtils(this) }
        readyListener = DetectCallback(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        executor.execute { destroyUtils(this) }
    }

    private fun pauseAndStop(
        wrapper: AiReplaceFaceWrapper
    ) {
        wrapper.utils.Pause()
        wrapper.utils.Stop()
    }

    private fun createUtils(wrapper: AiReplaceFaceWrapper) {
        wrapper.utils = QAlgoUtils()
    }

    private fun destroyUtils(
        wrapper: AiReplaceFaceWrapper
    ) {
        wrapper.utils.Destroy()
    }

    private fun startFaceTrack(
        mediaPath: String,
        range: QRange?,
        timestamp: Int,
        wrapper: AiReplaceFaceWrapper,
        engine: QEngine,
        listener: ReplaceProgressListener
    ) {
        val initParam = QAlgoUtilsInitParam().apply {
            this.mediaPath = mediaPath
            this.params = arrayOf(QAlgoUtilsInitParam.QAlgoUtilsParamFaceTrack())
            // An explicit range takes priority. A timestamp of 0 or more gives a 100-long window
            // starting 50 earlier, clamped at 0: 200 gives QRange(150, 100), and 30 gives
            // QRange(0, 100). A value of -2 gives QRange(0, 1000), and any other negative value
            // leaves the range unset.
            when {
                range != null -> this.range = range
                timestamp >= 0 -> {
                    val beginTime = timestamp - 50
                    var time = 0
                    if (beginTime >= 0) {
                        time = beginTime
                    }
                    this.range = QRange(time, 100)
                }
                timestamp == -2 -> {
                    this.range = QRange(0, 1000)
                }
            }
        }
        // A non-zero return from Create and from Start each post their own failure callback.
        if (wrapper.utils.Create(engine, initParam) { state -> onReplaceFaceStatus(wrapper, listener, state) } != 0) {
            wrapper.scope.launch { listener.onProgress(false, -1f) }
        }
        if (wrapper.utils.Start() != 0) {
            wrapper.scope.launch { listener.onProgress(false, -1f) }
        }
    }

    private fun onReplaceFaceStatus(
        wrapper: AiReplaceFaceWrapper,
        listener: ReplaceProgressListener,
        sessionState: QSessionState
    ): Int {
        "onAiReplaceFaceStart: ${sessionState.currentTime} +   ----   + ${sessionState.duration}"
        // Status 4 reports completion and then queues Destroy through onDestroy. Status 2 reports
        // progress as a percentage, so 250 of 1000 gives 25. A zero duration makes the float
        // division produce infinity or NaN, not an exception.
        when (sessionState.status) {
            4 -> {
                launchFinished(wrapper, listener)
                wrapper.onDestroy()
            }
            2 -> {
                val percent = (sessionState.currentTime.toFloat() / sessionState.duration) * 100
                wrapper.scope.launch { listener.onProgress(false, percent) }
            }
        }
        // Always returns 0, whatever the status.
        return 0
    }

    private fun launchFinished(wrapper: AiReplaceFaceWrapper, listener: ReplaceProgressListener) {
        // 101 lies above any ratio-based percentage of the range, which marks this call as the
        // finished signal.
        wrapper.scope.launch { listener.onProgress(true, 101f) }
    }

    interface DetectFinishedListener {
        fun onDetectFinished(hasFace: Boolean, clipCount: Int, ret: Int)
    }

    interface FaceListReadyListener {
        fun onReady()
    }

    interface ReplaceProgressListener {
        fun onProgress(isFinished: Boolean, percent: Float)
    }

}
