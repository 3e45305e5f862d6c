/*
 * Plays audio files with an Android MediaPlayer owned by one background HandlerThread, built on
 * first use and shared through the companion object. Each public command records its action in
 * replaceAction, wraps a MusicPlayEvent carrying pre and after tasks in a Message whose what picks
 * the action, and posts it to WorkerHandler, which runs it on the worker thread. playInfo keeps
 * the path, state and position of the last command, so that a reset after a player error can
 * rebuild the player and resume in that state. onErrorListener queues such resets until
 * MAX_ERROR_RETRIES is reached. Progress is reported on the main thread by a what-5 message that
 * launches ProgressTickCoroutine, which keeps posting the next tick every 300 ms until
 * removeProgressMessages cancels it.
 */
package com.dordeno.jallarix.explorer.musiceditor.support.musicplayer

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.SoftReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import callback.PlayerCallback
import event.MusicPauseEvent
import event.MusicPlayEvent
import event.MusicPrepareEvent
import event.MusicReleaseEvent
import event.MusicResetEvent
import event.MusicRestartEvent
import event.MusicStopEvent
import jallarix.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class MusicPlayerWorker : HandlerThread, LifecycleObserver {

    /**
     * Private so that getOrCreateInstance builds the named singleton; the public constructor still
     * allows separate instances, and both run initialize through the init block.
     */
    private constructor(name: String) : super(name)

    constructor(name: String, priority: Int) : super(name, priority)

    companion object {
        // Set to null by the release branch, so a later getOrCreateInstance builds a new thread
        // and player.
        internal var instance: MusicPlayerWorker? = null

        fun getOrCreateInstance(): MusicPlayerWorker? {
            if (null == instance) {
                instance = MusicPlayerWorker("MusicPlayer")
            }
            return instance
        }

        fun requireInstance(): MusicPlayerWorker {
            return getOrCreateInstance()!!
        }

        const val PROGRESS_INTERVAL_MS = 300L
        // Errors beyond this count are returned to MediaPlayer as unhandled instead of queuing
        // another reset.
        const val MAX_ERROR_RETRIES = 3

    }

    /**
     * The current progress coroutine; MainHandler cancels it before launching the next one.
     */
    internal var job: Job? = null
    /**
     * Cancelled for good by the release branch, so coroutines launched on it after release do not
     * run.
     */
    internal val scope = MainScope()

    /**
     * 代表着当前在播放，但是不代表当前播放音频时的播放状态
     */
    internal var playing = false
    /**
     * Last reported progress; the tick coroutine falls back to it plus 300 when a read fails.
     */
    internal var lastPosition: Int = 0

    internal lateinit var mediaPlayer: MediaPlayer

    /**
     * Mirrors the last command: state 0 after start, 2 after restart, 3 after pause, 4 after stop.
     * The reset branch reads it to restore playback.
     */
    internal val playInfo = PlayState("", 0, 0)

    /**
     * Reset to 0 by every worker command except reset (what 6), so only errors that follow each
     * other with just resets between them count toward the limit.
     */
    internal var errorCount = 0

    // Retries via reset() until the error limit is reached
    private val onErrorListener = MediaPlayer.OnErrorListener { _, _, _ ->
        if (errorCount < MAX_ERROR_RETRIES) {
            // With MAX_ERROR_RETRIES at 3, the first three errors each queue a reset and return
            // true; a fourth with no other command in between returns false.
            errorCount++
            LogUtils.d(
                "MusicPlayer",
                "yyyyy999__OnError__${errorCount}"
            )
            reset()
            true
        } else {
            false
        }
    }

    /**
     * Stops both queued ticks and the running tick job before telling the callback that playback
     * completed.
     */
    private val onCompletionListener = MediaPlayer.OnCompletionListener {
        removeProgressMessages()
        callbackRef?.get()?.onComplete()
    }

    /**
     * Held through a SoftReference, so the callback may be cleared under memory pressure and then
     * receives no more notifications.
     */
    var callbackRef: SoftReference<PlayerCallback>? = null

    private var initialized = false
    /**
     * Guarded by initialized; builds the MediaPlayer, starts the thread, then creates
     * workerHandler from its looper, which waits until the thread's Looper exists.
     */
    private fun initialize() {
        if (!initialized) {
            initialized = true
            setupPlayer()
            start()
            workerHandler = WorkerHandler(looper)
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so the two listeners above
     * are already set when setupPlayer registers them, while mainHandler below is assigned only
     * after this block.
     */
    init {
        initialize()
    }


    private fun setupPlayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
        )
        // With looping off, the end of a file reaches onCompletionListener instead of starting
        // over.
        mediaPlayer.isLooping = false
        mediaPlayer.setOnCompletionListener(onCompletionListener)
        mediaPlayer.setOnErrorListener(onErrorListener)
    }


    fun setCallback(callback: PlayerCallback) {
        callbackRef = SoftReference(callback)
    }

    internal val mainHandler: Handler = MainHandler(Looper.getMainLooper())
    private lateinit var workerHandler: WorkerHandler

    /**
     * Falls back to 0 when MediaPlayer throws IllegalStateException for this read in its current
     * state.
     */
    internal val currentPosition: Int
        get() = try {
            mediaPlayer.currentPosition
        } catch (ise: IllegalStateException) {
            0
        }

    /**
     * 开始播放
     */
    fun startPlay(
        path: String?,
        preTask: Runnable = Runnable { },
        afterTask: Runnable = Runnable { },
    ) {
        // Removes the previous command's queued message: a pause still queued when startPlay is
        // called is dropped, so only the start runs.
        replaceAction(0)
        // playInfo is updated here on the calling thread and again in the worker branch. A null
        // path leaves it unchanged, and the worker branch then skips playback but still runs both
        // tasks.
        if (null != path) {
            playInfo.path = path
            playInfo.state = 0
            playInfo.position = 0
        }
        val prepareEvent = MusicPrepareEvent()
        prepareEvent.path = path
        prepareEvent.preTask = preTask
        prepareEvent.afterTask = afterTask
        val msg = Message.obtain(workerHandler, 0, prepareEvent)
        workerHandler.sendMessage(msg)
    }

    /**
     * Reflects the playing flag kept by the worker branches, not a live MediaPlayer query.
     */
    val isPlaying: Boolean
        get() = playing


    fun pause(
        playEvent: MusicPauseEvent = MusicPauseEvent(),
        preTask: Runnable = Runnable { },
        afterTask: Runnable = Runnable { },
    ) {
        replaceAction(3)
        playEvent.preTask = preTask
        playEvent.afterTask = afterTask
        val msg = Message.obtain(workerHandler, 3, playEvent)
        workerHandler.sendMessage(msg)
    }


    /**
     * 释放mediaPlayer
     */

    fun release(
        preTask: Runnable = Runnable { },
        afterTask: Runnable = Runnable { },
    ) {
        // release does not call replaceAction, so commands queued before it still run first;
        // playing is cleared at once on the calling thread.
        playing = false
        val releaseEvent = MusicReleaseEvent().apply {
            this.preTask = preTask
            this.afterTask = afterTask
        }
        val msg = Message.obtain(workerHandler, 7, releaseEvent)
        workerHandler.sendMessage(msg)
    }

    /**
     * reset runs before release, and any exception is printed and swallowed, so the release branch
     * still goes on to quit.
     */
    internal fun releaseMediaPlayer() {
        try {
            mediaPlayer.reset()
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * -1 means no action has been recorded yet.
     */
    private var currentAction = -1;

    // Drops the still pending message of the previous action (reset messages are kept)
    private fun replaceAction(what: Int) {
        // For example, pause() followed by stopPlay() while the pause is still queued removes the
        // pause, so only the stop runs; the new action's what does not have to match the old one.
        val lastAction = this.currentAction
        if (lastAction != 6 && lastAction != -1) {
            workerHandler.removeMessages(currentAction)
        }
        currentAction = what
    }

    fun removeProgressMessages() {
        // Cancels the running tick job as well as the queued ticks.
        job?.cancel()
        mainHandler.removeMessages(5)
    }

    /**
     * Called from onErrorListener; recording 6 keeps the next command from removing this reset
     * message.
     */
    fun reset() {
        replaceAction(6)
        val resetEvent = MusicResetEvent()
        val msg = Message.obtain(workerHandler, 6, resetEvent)
        workerHandler.sendMessage(msg)
    }


    /**
     * 重启播放
     */
    fun restartPlay(
        preTask: Runnable = Runnable { },
        afterTask: Runnable = Runnable { },
    ) {
        // The worker branch seeks to the current position and starts, so playback resumes rather
        // than starting over.
        replaceAction(2)
        val restartEvent = MusicRestartEvent().apply {
            this.preTask = preTask
            this.afterTask = afterTask
        }
        val msg = Message.obtain(workerHandler, 2, restartEvent)
        workerHandler.sendMessage(msg)
        LogUtils.d("MusicPlayer", "yyyyy__restartPlay__$errorCount")
    }


    /**
     * Runs directly on the calling thread rather than through the worker queue, and swallows any
     * player exception.
     */
    fun seekTo(position: Int) {
        try {
            mediaPlayer.seekTo(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止播放
     */
    fun stopPlay(
        preTask: Runnable = Runnable { },
        afterTask: Runnable = Runnable { },
    ) {
        replaceAction(4)
        val stopEvent = MusicStopEvent().apply {
            this.preTask = preTask
            this.afterTask = afterTask
        }
        val msg = Message.obtain(workerHandler, 4, stopEvent)
        workerHandler.sendMessage(msg)
        LogUtils.d("MusicPlayer", "yyyyy__stopPlay__$errorCount")
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }


    inner class MainHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Each tick message (what 5) launches a new progress coroutine on the main scope.
            // removeProgressMessages removes pending ticks and cancels the running one.
            job?.cancel()
            job = scope.launch(block = ProgressTickCoroutine(this@MusicPlayerWorker))
        }

    }


    /**
     * All MediaPlayer state changes from commands run here, one message at a time, on the worker
     * thread.
     */
    inner class WorkerHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val obj = msg.obj
            if (obj is MusicPlayEvent) {
                // preTask runs before the branch and afterTask after it for every MusicPlayEvent,
                // except when the release branch returns on a mismatched type.
                obj.preTask.run()
                //非重置状态重置错误状态次数
                if (msg.what != 6) {
                    errorCount = 0
                }
                when (msg.what) {
                    // start
                    0 -> {
                        if (obj is MusicPrepareEvent) {
                            val path = obj.path
                            if (null != path) {
                                try {
                                    playInfo.path = path
                                    playInfo.state = 0
                                    playInfo.position = 0
                                    // playing and the first tick are set before the player calls,
                                    // so they stay set if one of the later calls throws.
                                    playing = true
                                    removeProgressMessages()
                                    mainHandler.sendEmptyMessageDelayed(5, PROGRESS_INTERVAL_MS)
                                    //停止播放
                                    mediaPlayer.pause()
                                    mediaPlayer.stop()
                                    // reset brings the player back to idle, the only state in
                                    // which setDataSource may be called.
                                    mediaPlayer.reset()
                                    mediaPlayer.setVolume(1.0f, 1.0f)
                                    mediaPlayer.setDataSource(path)
                                    // Playback starts from the prepared listener once asynchronous
                                    // preparation finishes.
                                    mediaPlayer.prepareAsync()
                                    mediaPlayer.setOnPreparedListener {
                                        mediaPlayer.start()
                                    }
                                    LogUtils.d("MusicPlayer", "yyyyy222__Start__${obj.path}")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // pause
                    3 -> {
                        if (obj is MusicPauseEvent) {
                            try {
                                playInfo.state = 3
                                // A reset in state 3 does not seek to this position; it only
                                // starts and then pauses the rebuilt player.
                                playInfo.position = currentPosition
                                playing = false
                                //移除消息
                                removeProgressMessages()
                                mediaPlayer.pause()
                                // notifyCallback lets a pause happen without calling onPause.
                                if (obj.notifyCallback) {
                                    callbackRef?.get()?.onPause()
                                }
                            } catch (e: Exception) {
                                playing = false
                                e.printStackTrace()
                            }
                        }
                        LogUtils.d("MusicPlayer", "yyyy333__Pause__${playInfo.path}")
                    }
                    // stop
                    4 -> {
                        try {
                            if (obj is MusicStopEvent) {
                                playInfo.state = 4
                                playInfo.position = 0
                                playing = false
                                removeProgressMessages()
                                mediaPlayer.stop()
                            }
                        } catch (e: Exception) {
                            playing = false
                            e.printStackTrace()
                        }
                        LogUtils.d("MusicPlayer", "yyyy444__Stop__${playInfo.path}")
                    }
                    // reset
                    6 -> {
                        if (obj is MusicResetEvent) {
                            try {
                                playing = false
                                mediaPlayer.reset()
                                // With an empty path, reset only clears the player and leaves it
                                // idle.
                                if (!TextUtils.isEmpty(playInfo.path)) {
                                    mediaPlayer.setDataSource(playInfo.path)
                                    mediaPlayer.prepareAsync()
                                    mediaPlayer.setOnPreparedListener {
                                        // State 4, or any other value, leaves the rebuilt player
                                        // prepared but not started.
                                        when (playInfo.state) {
                                            //开始状态
                                            0 -> {
                                                mediaPlayer.start()
                                                playing = true
                                                //开始UI更新消息通知
                                                mainHandler.sendEmptyMessageDelayed(5, PROGRESS_INTERVAL_MS)
                                            }
                                            //播放状态
                                            2 -> {
                                                mediaPlayer.seekTo(playInfo.position)
                                                mediaPlayer.start()
                                                playing = true
                                                //开始UI更新消息通知
                                                mainHandler.sendEmptyMessageDelayed(5, PROGRESS_INTERVAL_MS)
                                            }
                                            //暂停状态
                                            3 -> {
                                                //先点击播放的时候，会触发播放事件，此时先暂停播放
                                                mediaPlayer.start()
                                                // Start followed by pause leaves the rebuilt player
                                                // paused, with its ticks removed.
                                                mediaPlayer.pause()
                                                playing = false
                                                removeProgressMessages()
                                            }
                                        }
                                    }
                                }
                                LogUtils.d("MusicPlayer", "yyyyy555__Reset__${playInfo.path}")
                            } catch (e: Exception) {
                                // An exception here counts as another error toward
                                // MAX_ERROR_RETRIES, since the reset branch does not clear
                                // errorCount.
                                errorCount++
                                playing = false
                                e.printStackTrace()
                                LogUtils.d("MusicPlayer", "yyyyy666__ResetException__${playInfo.path}")
                            }
                        }
                    }
                    // release
                    7 -> {
                        // A mismatched type returns before afterTask runs.
                        if (obj !is MusicReleaseEvent) return
                        try {
                            job?.cancel()
                            // The main scope is cancelled permanently, so no tick can run on this
                            // instance again.
                            scope.cancel()
                            removeProgressMessages()
                            releaseMediaPlayer()
                            // Quitting ends the looper; messages sent to workerHandler after this
                            // are not handled.
                            quit()
                            instance = null
                            LogUtils.d("MusicPlayer", "yyyyy888__Release__${playInfo.path}")
                        } catch (e: Exception) {
                            errorCount
                            e.printStackTrace()
                        }
                    }
                    // restart
                    2 -> {
                        if (obj is MusicRestartEvent) {
                            try {
                                // Stores state 2 and the current position so that a reset during
                                // playback seeks back to this point.
                                playInfo.state = 2
                                playInfo.position = currentPosition
                                playing = true
                                val position = currentPosition
                                // Seeking to the position just read keeps playback where it
                                // stopped instead of rewinding.
                                mediaPlayer.seekTo(position)
                                mediaPlayer.start()
                                mainHandler.sendEmptyMessageDelayed(5, PROGRESS_INTERVAL_MS)
                                LogUtils.d("MusicPlayer", "yyyy777__Restart__${playInfo.path}")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                obj.afterTask.run()
            }
        }

    }

    /**
     * 播放状态
     */
    class PlayState(
        var path: String,
        var position: Int,
        var state: Int,
    )

    // Reads the playback position off the main thread and reports it back on the main thread.
    class ProgressTickCoroutine(
        private val worker: MusicPlayerWorker,
    ) : suspend (CoroutineScope) -> Unit {

        /**
         * Unlike the other worker, this loop reschedules until its job is cancelled, whether or
         * not playback is running.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            // The position read runs on the IO dispatcher with a 300 ms timeout.
            withContext(Dispatchers.IO) {
                val progress = try {
                    withTimeout(300L) {
                        worker.readPosition()
                    }
                } catch (e: Exception) {
                    // Each failed read advances the estimate by one interval: three failed reads
                    // starting from 1000 report 1300, 1600 and 1900.
                    worker.lastPosition + 300
                }
                // 需要切换线程
                withContext(Dispatchers.Main) {
                    // The callback gets every value, whether read or estimated, before it becomes
                    // the new lastPosition.
                    worker.callbackRef?.get()?.onProgress(progress)
                    // 更新位置
                    worker.lastPosition = progress
                    // isActive checks this coroutine's own cancellation, so a tick cancelled while
                    // it was reading posts no successor.
                    if (isActive) {
                        worker.mainHandler.sendEmptyMessageDelayed(5, 300L)
                    }
                }
            }
        }
    }
}
