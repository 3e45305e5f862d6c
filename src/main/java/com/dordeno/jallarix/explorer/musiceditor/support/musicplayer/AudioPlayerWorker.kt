/*
 * Plays one audio file through a QAudioPlayer on its own HandlerThread and reports progress to a
 * PlayerCallback. Public methods wrap each command in an event and queue it on WorkerHandler,
 * which makes the player calls on the worker's looper. MainHandler, on the main looper, ticks
 * every updateIntervalMs, converts the player position back to an absolute one and drives looping,
 * completion, progress and pause callbacks. Both handlers share playing, volume and the start, end
 * and range fields, and volume also scales positions between the two timelines. A constructor
 * starts the thread, init must run before prepare, and release ends by quitting the looper.
 */
package com.dordeno.jallarix.explorer.musiceditor.support.musicplayer

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import callback.PlayerCallback

import event.MusicDelayedEvent
import event.MusicPauseEvent
import event.MusicPlayEvent
import event.MusicPlayFromEvent
import event.MusicPlayRangeEvent
import event.MusicPrepareEvent
import event.MusicPropertyEvent
import event.MusicReleaseEvent
import event.MusicRestartEvent
import event.MusicSeekEvent
import event.MusicSeekToEvent
import event.MusicStopEvent
import event.MusicVolumeEvent

import jallarix.engine.QEngine
import jallarix.engine.audioplayer.QAudioPlayer
import jallarix.engine.base.IQSessionStateListener
import jallarix.engine.base.QAudioGain
import jallarix.engine.base.QRange
import jallarix.engine.base.QSessionState
import jallarix.engine.clip.QEffect
import jallarix.engine.clip.QFade
import jallarix.engine.player.QPlayerState

/**
 * Also listens for engine session status and for the owner's ON_DESTROY, and both feed commands
 * into the same queue.
 */
class AudioPlayerWorker : HandlerThread, LifecycleObserver, IQSessionStateListener {
    private lateinit var audioPlayer: QAudioPlayer
    private lateinit var handler: WorkerHandler

    private val mainHandler = MainHandler(Looper.getMainLooper())
    /**
     * Holds the message type recorded by the last cancelPendingMessage call; queued messages are
     * removed only when that same type is recorded again.
     */
    private var pendingMessageType = -1
    /**
     * Sets the period of progress ticks and the delay on property and delayed events, so a
     * property change of the same type arriving within 100 ms replaces the one still queued.
     */
    private val updateIntervalMs = 100L

    private var initialized = false
    /**
     * Written from the caller's thread in release and from the worker thread; MainHandler reads it
     * on each tick to decide whether to report a pause.
     */
    private var playing = false
    var active = true
    /**
     * When true, reaching the end on a tick seeks back to 0 and a completed session restarts; when
     * false, the tick stops and reports completion.
     */
    private var loopEnabled = true

    /**
     * Holds only the coroutine of the latest progress tick, because each tick replaces it.
     */
    private var playbackJob: Job? = null
    private val scope = MainScope()
    var playerCallback: PlayerCallback? = null

    private var path = ""
    /**
     * Absolute start and end of the playing window in ms; each tick adds startPosition back before
     * comparing with endPosition.
     */
    private var startPosition = 0
    private var endPosition = 0
    private var rangeStart = 0
    private var rangeDuration = 0
    private var lastPosition = 0

    var volume = 1f
    var range = QRange()

    /**
     * Element 1 of the player state, or 0 when the state is null; it is read on both handler
     * threads.
     */
    val playbackPosition: Int
        get() = audioPlayer.state?.get(1) ?: 0

    val playerState: QPlayerState?
        get() = audioPlayer.state

    constructor(name: String) : super(name) {
        initPlayer()
    }

    constructor(name: String, priority: Int) : super(name, priority) {
        initPlayer()
    }

    constructor(name: String, loop: Boolean) : super(name) {
        loopEnabled = loop
        initPlayer()
    }

    /**
     * The initialized guard stops a second call from recreating the player or calling start()
     * again, which would throw on a thread that is already started. The handler is built after
     * start() because HandlerThread.getLooper waits until the thread's looper exists.
     */
    fun initPlayer() {
        if (!initialized) {
            initialized = true
            audioPlayer = QAudioPlayer()
            start()
            handler = WorkerHandler(looper)
        }
    }

    /**
     * startTime becomes startPosition and startTime2 becomes endPosition; rangeStart and
     * rangeDuration are kept for applyEffect and later range commands. The player is opened on the
     * whole path with QRange(0, -1), with this worker as session listener, and the engine's result
     * code is returned unchanged. Call this before prepare, which sends the stored path.
     */
    fun init(
        engine: QEngine,
        path: String,
        startTime: Int,
        startTime2: Int,
        rangeStart: Int,
        rangeDuration: Int
    ): Int {
        this.path = path
        this.rangeDuration = rangeDuration
        startPosition = startTime
        endPosition = startTime2
        this.rangeStart = rangeStart
        return audioPlayer.Init(engine, path, QRange(0, -1), this)
    }

    // Copies the audio settings of the effect onto the player, using the engine's numeric property ids.
    fun applyEffect(effectInfo: QEffect?) {
        if (effectInfo == null) return
        val fade = effectInfo.getProperty(4116)
        val fade2 = effectInfo.getProperty(4117)
        if (fade is QFade) {
            audioPlayer.setProperty(3, fade)
        }
        if (fade2 is QFade) {
            audioPlayer.setProperty(4, fade2)
        }
        val gain = effectInfo.getProperty(4209)
        if (gain is QAudioGain) {
            audioPlayer.setProperty(2, gain)
        }
        val filter = effectInfo.getProperty(4360)
        if (filter is Boolean) {
            audioPlayer.setProperty(13, filter)
        }
        val speed = effectInfo.getProperty(4314)
        if (speed is Float) {
            audioPlayer.setProperty(6, speed)
        }
        // Unlike the other properties, this one is cast without a type check, so it must be a
        // non-null Float. It becomes the new volume, which also scales every later position
        // conversion.
        val volumeInfo = effectInfo.getProperty(4334)
        volume = volumeInfo as Float
        audioPlayer.setProperty(11, volume)
        val filter2 = effectInfo.getProperty(4372)
        if (filter2 is Boolean) {
            audioPlayer.setProperty(12, filter2)
        }
        val autoPlayInfo = effectInfo.getProperty(4338)
        // The stored range is scaled by the new volume: rangeStart 2000, rangeDuration 8000 and
        // volume 0.5 give QRange(1000, 4000). It goes to property 8, together with 10, when the
        // flag is true, and to 7 when the flag is false. It goes nowhere when the flag is absent
        // or not a Boolean.
        val multiplyRange = QRange(
            (rangeStart * volume).toInt(),
            (rangeDuration * volume).toInt()
        )
        if (autoPlayInfo is Boolean) {
            if (autoPlayInfo) {
                audioPlayer.setProperty(10, autoPlayInfo)
                audioPlayer.setProperty(8, multiplyRange)
            } else {
                audioPlayer.setProperty(7, multiplyRange)
            }
        }
        audioPlayer.refreshStream()
    }

    fun isPlayingState(): Boolean {
        // True only when element 0 of the player state equals 2; a null state gives false.
        return audioPlayer.state?.get(0) == 2
    }

    fun pause() {
        // Calling pause twice before the worker runs removes the first queued pause, so only one
        // reaches WorkerHandler.
        cancelPendingMessage(MESSAGE_PAUSE)
        val musicPauseEvent = MusicPauseEvent()
        val obtain = Message.obtain(handler, MESSAGE_PAUSE, musicPauseEvent)
        handler.sendMessage(obtain)
    }

    fun release() {
        // This passes the currently recorded type, so queued messages of the last command's type
        // are removed unless that type is 6 or -1, and other queued commands still run before the
        // release. playing is cleared here on the caller's thread, so a tick that runs before the
        // release is handled reports onPause.
        cancelPendingMessage(pendingMessageType)
        playing = false
        val musicReleaseEvent = MusicReleaseEvent()
        val obtain = Message.obtain(handler, MESSAGE_RELEASE, musicReleaseEvent)
        handler.sendMessage(obtain)
    }

    // Drops the previously queued command of the same type before remembering the new one; -1 means nothing is queued.
    fun cancelPendingMessage(type: Int) {
        // Type 6 is never removed, and -1 means nothing is queued; a queued command of the same
        // type is dropped before the new one is recorded.
        if (pendingMessageType == type && pendingMessageType != 6 && pendingMessageType != -1) {
            // Example: pause then stop records 3, then 4, and removes nothing; stop then stop
            // removes the first queued stop.
            handler.removeMessages(pendingMessageType)
        }
        pendingMessageType = type
    }

    fun cancelProgressUpdates() {
        mainHandler.removeMessages(MESSAGE_PROGRESS_UPDATE)
    }

    /**
     * The range is set as property 1 and the stream is refreshed before the callers play, so
     * playback starts inside the new window.
     */
    private fun applyRange(streamStartPos: Int, playDuration: Int) {
        val range = QRange(streamStartPos, playDuration)
        audioPlayer.setProperty(1, range)
        audioPlayer.refreshStream()
    }

    fun restart() {
        cancelPendingMessage(MESSAGE_RESTART)
        val musicRestartEvent = MusicRestartEvent()
        val obtain = Message.obtain(handler, MESSAGE_RESTART, musicRestartEvent)
        handler.sendMessage(obtain)
    }

    fun postSeekEvent(event: MusicSeekEvent) {
        // The key is the event's own type, so in a burst of seeks of the same type only the latest
        // queued one is kept.
        cancelPendingMessage(event.getType())
        val obtain = Message.obtain(handler, event.getType(), event)
        handler.sendMessage(obtain)
    }

    fun postPropertyEvent(event: MusicPropertyEvent) {
        // A null value is dropped before anything is recorded or queued.
        if (event.getValue() == null) return
        cancelPendingMessage(event.getType())
        val obtain = Message.obtain(handler, event.getType(), event)
        handler.sendMessageDelayed(obtain, updateIntervalMs)
    }

    fun prepare() {
        cancelPendingMessage(MESSAGE_PREPARE)
        val musicPrepareEvent = MusicPrepareEvent()
        // This carries the path stored by init; WorkerHandler plays only when the path is
        // non-null.
        musicPrepareEvent.setPath(path)
        val obtain = Message.obtain(handler, MESSAGE_PREPARE, musicPrepareEvent)
        handler.sendMessage(obtain)
    }

    fun stopPlayback() {
        cancelPendingMessage(MESSAGE_STOP)
        val musicStopEvent = MusicStopEvent()
        val obtain = Message.obtain(handler, MESSAGE_STOP, musicStopEvent)
        handler.sendMessage(obtain)
    }

    fun postEvent(playEvent: MusicPlayEvent?) {
        if (playEvent == null) return
        cancelPendingMessage(playEvent.getType())
        val obtain = Message.obtain(handler, playEvent.getType(), playEvent)
        handler.sendMessage(obtain)
    }

    /**
     * This goes to MainHandler, which ignores msg.what, so any delayed event triggers an extra
     * progress tick 100 ms later. It is not passed through cancelPendingMessage.
     */
    fun postDelayedEvent(event: MusicDelayedEvent) {
        val obtain = Message.obtain(mainHandler, event.getType(), event)
        mainHandler.sendMessageDelayed(obtain, updateIntervalMs)
    }

    /**
     * This runs only once the worker has been added as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    /**
     * Always returns 0. For status 4, a looping worker queues a restart, and onComplete is called
     * in both cases.
     */
    override fun onSessionStatus(sessionStateInfo: QSessionState?): Int {
        if (sessionStateInfo == null) return 0
        if (sessionStateInfo.status == 4) {
            if (loopEnabled) {
                restart()
            }
            playerCallback?.onComplete()
        }
        return 0
    }

    fun sendEvent(event: MusicPlayEvent) {
        cancelPendingMessage(event.getType())
        val obtain = Message.obtain(
            handler,
            event.getType(),
            event
        )
        handler.sendMessage(obtain)
    }

    /**
     * These codes are also the types recorded by cancelPendingMessage, and an event's getType()
     * must match one for WorkerHandler to route it. Codes with no branch, such as 1 or 6, still
     * run the start and end actions.
     */
    companion object {
        private const val MESSAGE_PREPARE = 0x000
        private const val MESSAGE_RESTART = 0x002
        private const val MESSAGE_PAUSE = 0x003
        private const val MESSAGE_STOP = 0x004
        private const val MESSAGE_RELEASE = 0x007
        private const val MESSAGE_VOLUME = 0x00b
        private const val MESSAGE_SEEK = 0x00d
        private const val MESSAGE_SEEK_TO = 0x00a
        private const val MESSAGE_PLAY_RANGE = 0x008
        private const val MESSAGE_PLAY_FROM = 0x009
        /**
         * This code is used only on mainHandler; WorkerHandler never receives it.
         */
        private const val MESSAGE_PROGRESS_UPDATE = 0x005
        private const val MESSAGE_FILTER_UPDATE = 0x00c
    }

    inner class WorkerHandler(looper: Looper) : Handler(looper) {
        // Maps a position in ms onto the player's timeline scaled by [volume].
        fun toScaledPosition(position: Int): Int {
            // Example: volume 1.5 maps 2000 to 3000, and the result is truncated toward zero.
            return (position * volume).toInt()
        }

        override fun handleMessage(msg: Message) {
            val msgObj = msg.obj
            // Objects that are not a MusicPlayEvent are dropped without running either action. The
            // start action runs before the command and the end action after it, but branches that
            // return on a type mismatch skip the end action.
            if (msgObj !is MusicPlayEvent) return
            msgObj.getStartAction().run()
            when (msg.what) {
                MESSAGE_PREPARE -> {
                    // Starts playback and schedules the first progress tick 100 ms later; after
                    // that, each tick schedules the next one.
                    if (msgObj is MusicPrepareEvent && msgObj.getPath() != null) {
                        audioPlayer.play()
                        playing = true
                        mainHandler.sendEmptyMessageDelayed(
                            MESSAGE_PROGRESS_UPDATE,
                            updateIntervalMs
                        )
                    }
                }

                MESSAGE_PAUSE -> {
                    if (msgObj is MusicPauseEvent) {
                        playing = false
                        cancelProgressUpdates()
                        audioPlayer.pause()
                    }
                }

                MESSAGE_RESTART -> {
                    if (msgObj is MusicRestartEvent) {
                        playing = true
                        audioPlayer.seekTo(0)
                        audioPlayer.play()
                        mainHandler.sendEmptyMessageDelayed(
                            MESSAGE_PROGRESS_UPDATE,
                            updateIntervalMs
                        )
                    }
                }

                MESSAGE_STOP -> {
                    if (msgObj is MusicStopEvent) {
                        playing = false
                        cancelProgressUpdates()
                        audioPlayer.stop()
                    }
                }

                MESSAGE_RELEASE -> {
                    // Cancels the tick job and pending ticks, pauses, uninitializes the player and
                    // quits the looper, so no message sent after this is handled. If any step
                    // throws, the remaining steps are skipped and only playing is cleared.
                    if (msgObj !is MusicReleaseEvent) return
                    try {
                        playbackJob?.cancel()
                        cancelProgressUpdates()
                        audioPlayer.pause()
                        audioPlayer.UnInit()
                        quit()
                    } catch (e: Exception) {
                        playing = false
                        e.printStackTrace()
                    }
                }

                MESSAGE_VOLUME -> {
                    if (msgObj !is MusicVolumeEvent) return
                    audioPlayer.setVolume(msgObj.getVolume())
                }

                MESSAGE_SEEK -> {
                    if (msgObj !is MusicSeekEvent) return
                    audioPlayer.pause()
                    audioPlayer.seekTo(msgObj.getPosition())
                    // Without auto play, the player stays paused at the new position and playing
                    // keeps its value.
                    if (msgObj.isAutoPlay()) {
                        audioPlayer.play()
                        playing = true
                        playbackJob?.cancel()
                        cancelProgressUpdates()
                        mainHandler.sendEmptyMessageDelayed(
                            MESSAGE_PROGRESS_UPDATE,
                            updateIntervalMs
                        )
                    }
                }

                MESSAGE_FILTER_UPDATE -> {
                    if (msgObj !is MusicPropertyEvent) return
                    // The property id and value both come from the event, and the stream is
                    // refreshed so the change takes effect during playback.
                    audioPlayer.setProperty(msgObj.getPropertyId(), msgObj.getValue())
                    audioPlayer.refreshStream()
                }

                MESSAGE_PLAY_FROM -> {
                    if (msgObj !is MusicPlayFromEvent) return
                    audioPlayer.pause()
                    // Moves the window's end to the event's end and plays the window's last 3000
                    // ms. Example: startPosition 10000 and end 25000 give rangeDuration 15000 and
                    // a seek to 12000 at volume 1. A window shorter than 3000 ms gives a negative
                    // seek target.
                    endPosition = (msgObj).getEnd()
                    val startOffset = msgObj.getEnd() - startPosition
                    rangeDuration = startOffset
                    applyRange(startPosition, rangeDuration)
                    audioPlayer.play()
                    audioPlayer.seekTo(toScaledPosition(rangeDuration - 3000))
                    active = true
                    playing = true
                    playbackJob?.cancel()
                    cancelProgressUpdates()
                    mainHandler.sendEmptyMessageDelayed(
                        MESSAGE_PROGRESS_UPDATE,
                        updateIntervalMs
                    )
                }

                MESSAGE_PLAY_RANGE -> {
                    if (msgObj !is MusicPlayRangeEvent) return
                    audioPlayer.pause()
                    // The new window comes from the event's start and end. endPosition is not
                    // changed here, so ticks still stop at the earlier endPosition.
                    startPosition = msgObj.getStart()
                    rangeStart = startPosition
                    rangeDuration = msgObj.getEnd() - startPosition
                    applyRange(rangeStart, rangeDuration)
                    audioPlayer.play()
                    active = true
                    playing = true
                    playbackJob?.cancel()
                    cancelProgressUpdates()
                    mainHandler.sendEmptyMessageDelayed(
                        MESSAGE_PROGRESS_UPDATE,
                        updateIntervalMs
                    )
                }

                MESSAGE_SEEK_TO -> {
                    if (msgObj !is MusicSeekToEvent) return
                    audioPlayer.pause()
                    val position = msgObj.getPosition()
                    // Seeks to the window start when the target lies outside
                    // startPosition..endPosition or the player position is already beyond
                    // endPosition. Otherwise it seeks to the offset: startPosition 5000,
                    // endPosition 20000 and position 8000 give 3000 at volume 1.
                    val scaledPosition = if (position < startPosition || position > endPosition ||
                        playbackPosition > endPosition
                    ) {
                        toScaledPosition(0)
                    } else {
                        toScaledPosition(position - startPosition)
                    }
                    audioPlayer.play()
                    audioPlayer.seekTo(scaledPosition)
                    active = true
                    playing = true
                    playbackJob?.cancel()
                    cancelProgressUpdates()
                    mainHandler.sendEmptyMessageDelayed(
                        MESSAGE_PROGRESS_UPDATE,
                        updateIntervalMs
                    )
                }
            }
            msgObj.getEndAction().run()
        }
    }

    inner class MainHandler(looper: Looper) : Handler(looper) {
        // Maps a position on the player's scaled timeline back to an absolute position in ms.
        fun toAbsolutePosition(position: Int): Int {
            // This is the inverse of toScaledPosition: at volume 1.5 and startPosition 1000,
            // position 3000 maps back to 3000.
            return (position / volume + startPosition).toInt()
        }

        override fun handleMessage(msg: Message) {
            // Every message, whatever its what, launches one tick on the main scope.
            playbackJob = scope.launch {
                val position = toAbsolutePosition(playbackPosition)
                // At or past endPosition, the tick either loops to 0 and keeps ticking, or
                // cancels, reports onComplete and schedules no further tick, which ends the
                // progress loop.
                if (position >= endPosition) {
                    if (loopEnabled) {
                        audioPlayer.seekTo(0)
                    } else {
                        playbackJob?.cancel()
                        playerCallback?.onComplete()
                        return@launch
                    }
                }
                // The next tick is scheduled before the callback check, so ticking continues while
                // no callback is set.
                mainHandler.sendEmptyMessageDelayed(MESSAGE_PROGRESS_UPDATE, updateIntervalMs)
                if (playerCallback == null) return@launch
                lastPosition = position
                playerCallback?.onProgress(lastPosition)
                // While paused or stopped, each tick that still runs reports progress and then
                // onPause.
                if (playing) return@launch
                playerCallback?.onPause()
            }
        }
    }
}
