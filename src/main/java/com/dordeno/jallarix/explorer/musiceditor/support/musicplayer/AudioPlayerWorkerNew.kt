/*
 * Drives a QAudioPlayer from one background HandlerThread that is built on first use and shared
 * through the companion object. Each public command wraps a MusicPlayEvent in a Message whose what
 * picks the action. It then passes through replacePending, so a queued command of the same kind is
 * dropped, and is posted to WorkerHandler, which runs the event's before action, the engine calls
 * and the after action on the worker thread. Progress runs as a loop on the main thread: a what-5
 * message on mainHandler launches ProgressTickCoroutine, which reads the player time and posts the
 * next what 5 while the engine reports playing and active is true. load must come before the other
 * commands, because only its what-0 message calls Init on the player. The range fields and speed
 * are shared by caller-thread methods, the worker handler and the main-thread tick, and they
 * convert between source time and player time.
 */
package com.dordeno.jallarix.explorer.musiceditor.support.musicplayer

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.lang.ref.WeakReference

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import callback.PlayerCallback

import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicDelayedEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicPauseEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicPlayEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicPlayFromEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicPlayRangeEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicPrepareEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicPropertyEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicReleaseEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicRestartEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicSeekEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicSeekToEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicStopEvent
import com.dordeno.jallarix.explorer.musiceditor.support.musicplayer.event.MusicVolumeEvent

import jallarix.engine.QEngine
import jallarix.engine.audioplayer.QAudioPlayer
import jallarix.engine.base.IQSessionStateListener
import jallarix.engine.base.QAudioGain
import jallarix.engine.base.QRange
import jallarix.engine.base.QSessionState
import jallarix.engine.clip.QEffect
import jallarix.engine.clip.QFade
import jallarix.engine.player.QPlayerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Implements IQSessionStateListener so the what-0 branch can pass this worker to Init and receive
 * onSessionStatus calls.
 */
internal class AudioPlayerWorkerNew : HandlerThread, LifecycleObserver, IQSessionStateListener {

    companion object {
        /**
         * Cleared by the what-7 release branch, so the next getOrCreateInstance call builds and
         * starts a new thread.
         */
        internal var instance2: AudioPlayerWorkerNew? = null

        /**
         * Uses the single-name constructor, so looping starts as true and a completed session
         * restarts itself.
         */
        fun getOrCreateInstance(): AudioPlayerWorkerNew? {
            if (null == instance2) {
                instance2 = AudioPlayerWorkerNew("QAudioPlayer")
            }
            return instance2
        }

        fun requireInstance(): AudioPlayerWorkerNew {
            return getOrCreateInstance()!!
        }
    }

    internal lateinit var audioPlayer: QAudioPlayer
    /**
     * Serves as the progress-tick period, the debounce delay in setProperty and the timeout for
     * reading the player time, all in milliseconds.
     */
    internal val messageDelay = 100L
    private lateinit var workerHandler: WorkerHandler
    internal val mainHandler: Handler
    /**
     * Read by onSessionStatus; only the three-argument constructor can set it to false.
     */
    private var looping = true
    /**
     * The what of the last command passed through replacePending; -1 means none yet.
     */
    private var pendingMessage = -1
    internal var filePath = ""
    /**
     * Read by the tick coroutine each time it decides whether to post the next tick.
     */
    private var active = true
    internal val scope = MainScope()
    internal var job: Job? = null
    private var initialized = false
    /**
     * Last reported progress in source time, written by the tick coroutine and used as the base of
     * its fallback estimate.
     */
    internal var position = 0
    /**
     * Source time where the current range starts; toSourceTime adds it back and the what-10 seek
     * subtracts it.
     */
    internal var startPosition = 0
    /**
     * Upper bound for seek targets in the what-10 branch.
     */
    internal var endPosition = 0
    /**
     * Range length; applyEffect scales it by speed to build the loop range.
     */
    internal var duration = 0
    internal var rangeStart = 0
    /**
     * Set from the effect in applyEffect; multiplies source time into player time in toScaledTime
     * and divides player time back in toSourceTime.
     */
    var speed = 1F
    var range = QRange()
    /**
     * Held weakly; the what-0 branch does nothing once the engine has been collected.
     */
    internal var engineRef: WeakReference<QEngine>? = null

    constructor(name: String) : super(name) {
        mainHandler = MainHandler(Looper.getMainLooper())
        // Starting in the constructor means each instance owns a live thread as soon as it exists.
        startWorker()
    }

    constructor(name: String, priority: Int) : super(name, priority) {
        mainHandler = MainHandler(Looper.getMainLooper())
        startWorker()
    }

    constructor(name: String, looping: Boolean) : super(name) {
        mainHandler = MainHandler(Looper.getMainLooper())
        this.looping = looping
        startWorker()
    }

    var callback: WeakReference<PlayerCallback>? = null

    /**
     * The initialized flag keeps a second call from starting the thread twice, which a Thread does
     * not allow.
     */
    fun startWorker() {
        if (!initialized) {
            initialized = true
            audioPlayer = QAudioPlayer()
            start()
            // looper waits until the thread has prepared its Looper, so the handler is ready
            // before the constructor returns.
            workerHandler = WorkerHandler(this.looper)
        }
    }

    fun currentTime(): Int {
        // Element 1 of the engine player state, or 0 when there is no state.
        return audioPlayer.state?.get(1) ?: 0
    }

    fun getPlayerState(): QPlayerState? {
        return audioPlayer.state
    }


    /**
     * On session status 4 it first queues a restart when looping and then notifies onPlayComplete;
     * every status returns 0.
     */
    override fun onSessionStatus(state: QSessionState?): Int {
        state?.let { sessionState ->
            if (sessionState.status == 4) {
                if (looping) {
                    restart()
                }
                callback?.get()?.onPlayComplete()
            }
        }
        return 0
    }

    fun setCallback(callback1: PlayerCallback) {
        this.callback = WeakReference(callback1)
    }


    /**
     * Stores the engine and range values on the calling thread, then queues the what-0 message
     * that initializes and starts the player. That branch reads filePath from this field, not from
     * the event. load skips replacePending, so it neither drops a queued command nor becomes the
     * pending one.
     */
    fun load(
        engine: QEngine,
        path: String,
        start: Int,
        end: Int,
        start_: Int,
        duration_: Int
    ) {
        engineRef = WeakReference(engine)
        filePath = path
        duration = duration_
        startPosition = start
        endPosition = end
        rangeStart = start_
        val event = MusicPrepareEvent()
        val msg =
            Message.obtain(workerHandler, 0, event)
        workerHandler.sendMessage(msg)
    }

    /**
     * Runs on the calling thread, not through the worker queue. Each engine property is forwarded
     * only when it has the expected type, except speed, which is cast directly and stored before
     * use. A null effect changes nothing.
     */
    fun applyEffect(effect: QEffect?) {
        effect?.let {
            val fadeIn = it.getProperty(4116)
            val fadeOut = it.getProperty(4117)
            if (fadeIn is QFade) {
                audioPlayer.setProperty(
                    3,
                    fadeIn
                )
            }
            if (fadeOut is QFade) {
                audioPlayer.setProperty(
                    4,
                    fadeOut
                )
            }

            val gain = it.getProperty(4209)
            if (gain is QAudioGain) {
                audioPlayer.setProperty(
                    2,
                    gain
                )
            }

            val tempo = it.getProperty(4360)
            if (tempo is Boolean) {
                audioPlayer.setProperty(
                    13,
                    tempo
                )
            }

            val pitch = it.getProperty(4314)
            if (pitch is Float) {
                audioPlayer.setProperty(
                    6,
                    pitch
                )
            }

            speed = it.getProperty(4334) as Float
            audioPlayer.setProperty(
                11,
                speed
            )

            val reverse = it.getProperty(4372)
            if (reverse is Boolean) {
                audioPlayer.setProperty(
                    12,
                    reverse
                )
            }

            // The loop range is rangeStart and duration scaled by speed: rangeStart 2000, duration
            // 10000 and speed 1.5 give QRange(3000, 15000). This local shadows the range field.
            val loop = it.getProperty(4338)
            val range = QRange(
                (rangeStart.times(speed)).toInt(),
                (duration.times(speed)).toInt()
            )
            // A true loop flag sets player properties 10 and 8, false sets 7, and a non-Boolean
            // value sets neither.
            if (loop is Boolean) {
                if (loop) {
                    audioPlayer.setProperty(
                        10,
                        loop
                    )
                    audioPlayer.setProperty(
                        8,
                        range
                    )
                } else {
                    audioPlayer.setProperty(
                        7,
                        range
                    )
                }
            }
            // One refreshStream after all properties applies them together.
            audioPlayer.refreshStream()
        }
    }


    /**
     * All engine playback calls from queued commands run here, one message at a time, on the
     * worker thread.
     */
    private inner class WorkerHandler(looper: Looper) : Handler(looper) {

        /**
         * Source milliseconds to player time: 4000 at speed 1.5 becomes 6000.
         */
        private fun toScaledTime(i: Int): Int {
            return (i * speed).toInt()
        }

        override fun handleMessage(msg: Message) {
            val msgData = msg.obj
            // Messages that carry no MusicPlayEvent skip both the before and the after action.
            if (msgData !is MusicPlayEvent) {
                return
            }
            msgData.getBeforeAction().run()

            // A what with no branch, or a failed type check in branches 0 to 4, still runs the
            // after action; only the branches with an else return skip it.
            when (msg.what) {

                0 -> {
                    if (msgData is MusicPrepareEvent) {
                        engineRef?.let {
                            if (it.get() != null && msgData.getFilePath() != null) {
                                // Init always gets QRange(0, -1) and this worker as session
                                // listener; the playback range is set separately through
                                // applyRange.
                                audioPlayer.Init(
                                    engineRef?.get(),
                                    filePath,
                                    QRange(0, -1),
                                    this@AudioPlayerWorkerNew
                                )
                                audioPlayer.play()
                                playing = true
                                // Each branch that starts playback posts the first what 5 after
                                // messageDelay; later ticks are posted by ProgressTickCoroutine
                                // itself.
                                mainHandler.sendEmptyMessageDelayed(
                                    5,
                                    messageDelay
                                )
                            }
                        }
                    }
                }

                1 -> {
                    if (msgData is MusicPrepareEvent) {
                        // Only resumes the player; it relies on an earlier what-0 message having
                        // run Init.
                        playing = true
                        audioPlayer.play()
                        mainHandler.sendEmptyMessageDelayed(
                            5,
                            messageDelay
                        )
                    }
                }

                2 -> {
                    if (msgData is MusicRestartEvent) {
                        playing = true
                        audioPlayer.seekTo(0)
                        audioPlayer.play()
                        mainHandler.sendEmptyMessageDelayed(
                            5,
                            messageDelay
                        )
                    }
                }

                3 -> {
                    if (msgData is MusicPauseEvent) {
                        playing = false
                        // Removing queued ticks ends the loop; a tick that is already running
                        // stops on its own once the engine no longer reports playing.
                        removeProgressMessages()
                        audioPlayer.pause()
                    }
                }

                4 -> {
                    if (msgData is MusicStopEvent) {
                        playing = false
                        removeProgressMessages()
                        audioPlayer.stop()
                    }
                }

                7 -> {
                    if (msgData is MusicReleaseEvent) {
                        // Cancels the tick job, pauses and uninitializes the player, then quits
                        // the looper, after which messages posted to workerHandler are no longer
                        // handled.
                        try {
                            job?.cancel()
                            removeProgressMessages()
                            audioPlayer.pause()
                            audioPlayer.UnInit()
                            quit()
                            instance2 = null
                        } catch (e: Exception) {
                            playing = false
                            e.printStackTrace()
                        }
                    } else {
                        return
                    }
                }

                8 -> {
                    if (msgData is MusicPlayRangeEvent) {
                        audioPlayer.pause()
                        // The event's start becomes both startPosition and rangeStart, and the
                        // length is end minus start: start 5000, end 12000 gives applyRange(5000,
                        // 7000), not scaled by speed.
                        startPosition = msgData.getStart()
                        rangeStart = startPosition
                        duration = msgData.getEnd() - startPosition
                        applyRange(rangeStart, duration)
                        audioPlayer.play()
                        // The running tick job is cancelled and queued ticks removed before a
                        // fresh one is posted, so only one loop runs.
                        job?.cancel()
                        removeProgressMessages()
                        active = true
                        mainHandler.sendEmptyMessageDelayed(
                            5,
                            messageDelay
                        )
                    } else {
                        return
                    }
                }

                9 -> {
                    if (msgData is MusicPlayFromEvent) {
                        audioPlayer.pause()
                        endPosition = msgData.getEnd()
                        // startPosition stays and only the end moves: startPosition 5000, end
                        // 20000 and speed 1 give duration 15000 and a seek to 12000, 3000 before
                        // the new end.
                        duration = msgData.getEnd() - startPosition
                        applyRange(startPosition, duration)
                        audioPlayer.play()
                        // A range shorter than 3000 gives a negative seek target.
                        audioPlayer.seekTo(toScaledTime(duration - 3000))
                        job?.cancel()
                        removeProgressMessages()
                        active = true
                        mainHandler.sendEmptyMessageDelayed(
                            5,
                            messageDelay
                        )
                    } else {
                        return
                    }
                }

                10 -> {
                    if (msgData is MusicSeekToEvent) {
                        audioPlayer.pause()
                        // With startPosition 5000, endPosition 20000 and speed 2, time 8000 seeks
                        // to 6000, while time 25000 seeks to 0.
                        val time = msgData.getTime()
                        // The target is relative to startPosition and scaled by speed. It falls
                        // back to 0, the start of the range, when the requested time lies outside
                        // [startPosition, endPosition], or when the current time is already past
                        // endPosition.
                        var targetTime = toScaledTime(time - startPosition)
                        if (time < startPosition || time > endPosition || currentTime() > endPosition) {
                            targetTime = 0
                        }
                        // Play is called before the seek here, unlike the what-13 branch, which
                        // seeks while paused.
                        audioPlayer.play()
                        audioPlayer.seekTo(targetTime)
                        job?.cancel()
                        removeProgressMessages()
                        active = true
                        mainHandler.sendEmptyMessageDelayed(
                            5,
                            messageDelay
                        )
                    } else {
                        return
                    }
                }

                13 -> {
                    if (msgData is MusicSeekEvent) {
                        audioPlayer.pause()
                        // The time goes to the engine unscaled and without subtracting
                        // startPosition. Without autoplay the player stays paused, and the tick
                        // loop stops at its next check because the engine no longer reports
                        // playing.
                        audioPlayer.seekTo(msgData.getTime())
                        if (msgData.isAutoPlay()) {
                            audioPlayer.play()
                            job?.cancel()
                            removeProgressMessages()
                            mainHandler.sendEmptyMessageDelayed(
                                5,
                                messageDelay
                            )
                        }
                    } else {
                        return
                    }
                }

                11 -> {
                    if (msgData is MusicVolumeEvent) {
                        audioPlayer.setVolume(msgData.getVolume())
                    } else {
                        return
                    }
                }

                12 -> {
                    if (msgData is MusicPropertyEvent) {
                        // Each property here is applied and refreshed on its own, unlike
                        // applyEffect, which refreshes once for all.
                        audioPlayer.setProperty(msgData.getKey(), msgData.getValue())
                        audioPlayer.refreshStream()
                    } else {
                        return
                    }
                }
            }
            msgData.getAfterAction().run()
        }
    }

    /**
     * Written by the worker branches and by release, but isPlaying reads the engine state instead
     * of this flag.
     */
    internal var playing = false

    fun isPlaying(): Boolean {
        // True when element 0 of the engine state equals 2; false when there is no state.
        return audioPlayer.state?.get(0) == 2
    }


    fun isActive(): Boolean {
        return active
    }

    /**
     * Setting false lets the current tick finish and stops further ticks; commands 8, 9 and 10 set
     * it to true again.
     */
    fun setActive(active: Boolean) {
        this.active = active
    }


    inner class MainHandler(looper: Looper) : Handler(looper) {

        /**
         * Inverse of toScaledTime plus the range offset: player time 6000 at speed 2 with
         * startPosition 5000 gives 8000.
         */
        fun toSourceTime(i: Int): Int {
            return (i / speed + startPosition).toInt()
        }

        override fun handleMessage(msg: Message) {
            // Any message reaching this handler launches a tick, including those from
            // postDelayedEvent, whatever their what. It does not cancel an earlier job; branches
            // 8, 9, 10 and 13 cancel it before posting, the others do not.
            job = scope.launch(block = ProgressTickCoroutine(this@AudioPlayerWorkerNew, this))
        }

    }

    /**
     * A null value is dropped before it can replace a pending message. The send is delayed by
     * messageDelay, so a following event with the same what can still remove it from the queue.
     */
    fun setProperty(event: MusicPropertyEvent) {
        if (event.getValue() == null) {
            return
        }
        replacePending(event.getWhat())
        val msg =
            Message.obtain(workerHandler, event.getWhat(), event)
        workerHandler.sendMessageDelayed(msg, messageDelay)
    }

    /**
     * Sets player property 1 to a range built from the values as given, without speed scaling,
     * then refreshes the stream.
     */
    internal fun applyRange(start: Int, duration: Int) {
        val range = QRange(start, duration)
        audioPlayer.setProperty(1, range)
        audioPlayer.refreshStream()
    }


    /**
     * Called by onSessionStatus when looping, as well as by callers; the what-2 branch seeks to 0
     * before playing.
     */
    fun restart() {
        replacePending(2)
        val event = MusicRestartEvent()
        val msg =
            Message.obtain(
                workerHandler,
                2,
                event
            )
        workerHandler.sendMessage(msg)
    }

    fun pause() {
        replacePending(3)
        val event = MusicPauseEvent()
        val msg =
            Message.obtain(
                workerHandler,
                3,
                event
            )
        workerHandler.sendMessage(msg)
    }

    fun stop() {
        replacePending(4)
        val event = MusicStopEvent()
        val msg =
            Message.obtain(
                workerHandler,
                4,
                event
            )
        workerHandler.sendMessage(msg)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    fun release() {
        // Passing the last recorded what makes replacePending remove that queued command, unless
        // it is 6 or -1, and leaves pendingMessage unchanged. For example, a pause still queued
        // when release is called is dropped.
        replacePending(pendingMessage)
        // playing is cleared at once on the calling thread; the player itself is torn down later
        // on the worker.
        playing = false
        val event = MusicReleaseEvent()
        val msg =
            Message.obtain(
                workerHandler,
                7,
                event
            )
        workerHandler.sendMessage(msg)
    }

    fun play() {
        replacePending(1)
        val event = MusicPrepareEvent()
        // The what-1 branch only checks the event type and does not read this path.
        event.setFilePath(filePath)
        val msg =
            Message.obtain(
                workerHandler,
                1,
                event
            )
        workerHandler.sendMessage(msg)
    }

    /**
     * Same flow as sendEvent, but a null event is ignored.
     */
    fun dispatchEvent(event: MusicPlayEvent?) {
        if (event == null) {
            return
        }
        replacePending(event.getWhat())
        val msg =
            Message.obtain(workerHandler, event.getWhat(), event)
        workerHandler.sendMessage(msg)
    }

    fun sendEvent(event: MusicPlayEvent) {
        replacePending(event.getWhat())
        val msg =
            Message.obtain(workerHandler, event.getWhat(), event)
        workerHandler.sendMessage(msg)
    }

    fun sendSeek(event: MusicSeekEvent) {
        replacePending(event.getWhat())
        val msg = Message.obtain(workerHandler, event.getWhat(), event)
        workerHandler.sendMessage(msg)
    }


    /**
     * Drops a queued worker message of the previous command's `what` when the new command has the
     * same `what`, then records the new one. The values 6 and -1 are never removed. For example,
     * two quick property changes of the same kind leave only the second one queued.
     */
    private fun replacePending(event: Int) {
        if (pendingMessage == event && pendingMessage != 6 && pendingMessage != -1) {
            workerHandler.removeMessages(pendingMessage)
        }
        pendingMessage = event
    }

    fun removeProgressMessages() {
        // Only removes queued ticks; it does not cancel a tick coroutine that is already running.
        mainHandler.removeMessages(5)
    }

    /**
     * Posts to mainHandler rather than the worker, after messageDelay, so the event ends up
     * starting a progress tick.
     */
    fun postDelayedEvent(event: MusicDelayedEvent) {
        val msg = Message.obtain(mainHandler, event.getWhat(), event)
        mainHandler.sendMessageDelayed(msg, messageDelay)
    }


    // Reads the playback time off the main thread and reports it back on the main thread.
    class ProgressTickCoroutine(
        private val worker: AudioPlayerWorkerNew,
        private val handler: MainHandler,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            // The engine read runs on the IO dispatcher so a slow call does not hold the main
            // thread.
            withContext(Dispatchers.IO) {
                val progress = try {
                    // If the read throws or times out after messageDelay, the estimate is the last
                    // position plus 300.
                    withTimeout(worker.messageDelay) {
                        worker.currentTime()
                    }
                } catch (e: Exception) {
                    worker.position + 300
                }
                // 需要切换线程
                withContext(Dispatchers.Main) {
                    // The read or estimated value is mapped to source time before it is stored and
                    // reported.
                    worker.position = handler.toSourceTime(progress)
                    // The next tick is posted only while the engine reports playing and active is
                    // true; otherwise the loop ends until a command posts what 5 again.
                    if (worker.isPlaying() && worker.isActive()) {
                        worker.callback?.get()?.onProgress(worker.position)
                        worker.mainHandler.sendEmptyMessageDelayed(5, worker.messageDelay)
                    }
                }
            }
        }
    }
}
