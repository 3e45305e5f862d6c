package player.usecase

import android.net.Uri
import android.view.TextureView
import annotation.ExecutionThread
import com.welvilio.face.base.player.PlayerPrepareState
import com.welvilio.face.base.player.PlayerState
import com.welvilio.face.base.player.VideoType
import com.google.android.exoplayer2.source.h_2
import com.google.android.exoplayer2.source.k_2
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.b_2
import com.google.android.exoplayer2.upstream.e_2
import app.tip.BaseUseCase
import java.util.concurrent.TimeUnit
import rx.internal.addTo
import rx.internal.subscribeBy
import kotlin.math.max
import kotlin.math.min
import ktx.util.getApp
import l10.Observable
import l20.Schedulers
import m20.BehaviorSubject
import o10.AndroidSchedulers
import q30.Dispatchers
import q30.b2_2
import q30.launch
import rd.ExoPlayerFactory
import rd.SimpleExoPlayer
import rd.x_2
import sd.c_2

class PlayerUseCaseImpl(cacheFolderName: String = "media") : BaseUseCase(), PlayerUseCase {

    override val player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(getApp()).apply {
        X0(object : c_2 {
            override fun j(
                eventTime: c_2.a_2?,
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                super.j(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
                // A zero height maps to 1f, which avoids dividing by zero. Otherwise the value is
                // width / height, e.g. 1920 x 1080 gives about 1.78. It is published on
                // volumeSubject.
                volumeSubject.onNext(if (height == 0) 1f else width.toFloat() / height)
            }
        })
        setRepeatMode(x_2.REPEAT_MODE_ALL)
    }

    override val playerStateSubject: BehaviorSubject<PlayerState> =
        BehaviorSubject.createDefault(PlayerState.STOPPED)
    override val prepareStateSubject: BehaviorSubject<PlayerPrepareState> =
        BehaviorSubject.createDefault(PlayerPrepareState.STATE_IDLE)
    override val positionSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)
    override val progressSubject: BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)
    override val volumeSubject: BehaviorSubject<Float> = BehaviorSubject.createDefault(1f)

    private var range: Pair<Long, Long>? = null

    override fun setRange(range: Pair<Long, Long>?) {
        // Start must not be negative and end must not exceed the current duration. A null range is
        // always accepted and clears any restriction.
        if (range != null && (range.first < 0 || range.second > duration)) throw IllegalArgumentException("range = $range")
        this.range = range
    }

    private var currentSource: k_2? = null
    private var startTimestamp: Long = 0

    private var durationOverride: Long = 0L

    override fun setDurationOverride(duration: Long) {
        durationOverride = duration
    }

    init {

        player.h0(object : x_2.d_2 {
            override fun J(playWhenReady: Boolean, playbackState: Int) {
                super.J(playWhenReady, playbackState)
                when (playbackState) {
                    x_2.STATE_IDLE -> prepareStateSubject.onNext(PlayerPrepareState.STATE_IDLE)
                    x_2.STATE_BUFFERING -> prepareStateSubject.onNext(PlayerPrepareState.STATE_BUFFERING)
                    x_2.STATE_READY -> prepareStateSubject.onNext(PlayerPrepareState.STATE_READY)
                    x_2.STATE_ENDED -> playerStateSubject.onNext(PlayerState.ENDED)
                    else -> prepareStateSubject.onNext(PlayerPrepareState.STATE_IDLE)
                }
            }


        })

        // Polls every 50 ms. The position is read on the main thread and then published on the io
        // scheduler, so subscribers to positionSubject do not run on the main thread.
        Observable.interval(50, TimeUnit.MILLISECONDS)
            .b4(AndroidSchedulers.mainThread())
            .A3 { player.currentPosition }
            .b4(Schedulers.io())
            .subscribeBy(
                onNext = {
                    positionSubject.onNext(it)
                    val range = range
                    // Keep playback inside the configured range
                    if (range != null) {
                        // A position outside the range, either before range.first or after
                        // range.second, jumps back to range.first. This makes playback loop inside
                        // the range.
                        if (it < range.first || it > range.second) {
                            seek(range.first)
                        }
                    }
                }
            ).addTo(compositeDisposable)

        positionSubject
            .A3 {
                // With an unknown duration of 0 the progress stays 0f instead of dividing by zero.
                // For example, 2500 / 10000 gives 0.25f.
                if (duration == 0L) 0f
                else it / duration.toFloat()
            }
            .subscribeBy(
                onNext = progressSubject::onNext,
            ).addTo(compositeDisposable)

    }

    override fun seek(position: Long, withinRange: Boolean) {
        val range = range
        if (range == null || !withinRange) {
            // Without a range, or when withinRange is false, the position is clamped to [0,
            // duration]. With a range, it is clamped to [range.first, range.second].
            player.seekTo(min(max(position, 0L), duration))
        } else {
            player.seekTo(min(max(position, range.first), range.second))
        }
    }

    override fun setTextureView(textureView: TextureView) {
        player.S(textureView)
    }

    override fun start(
        uri: Uri,
        autoPlay: Boolean,
        videoType: VideoType,
        range: Pair<Long, Long>?
    ) {
        val timestamp = System.currentTimeMillis().also { startTimestamp = it }
        // PLAYING is published immediately, before the source is prepared on the launched
        // coroutine.
        playerStateSubject.onNext(PlayerState.PLAYING)
        player.e0(true)
        // The launched body checks startTimestamp, so when start() is called several times quickly
        // only the most recent call prepares a source. Earlier calls return without touching the
        // player.
        b2_2.launch(Dispatchers.e()) {
            // A later start() call supersedes this one
            if (startTimestamp != timestamp) {
                return@launch
            }
            player.D(autoPlay)
            currentSource =
                when (videoType) {
                    VideoType.Online -> h_2.d_2(b_2(PlayerUseCase.cache, e_2("face"))).b(uri)
                    VideoType.Local -> {
                        val fileDataSource = FileDataSource()
                        fileDataSource.open(hf.k_2(uri))
                        h_2.d_2(DataSource.Factory { fileDataSource })
                            .b(fileDataSource.uri)
                    }
                }
            player.K(currentSource)
            // The range is assigned only after the new source is handed to the player. Until then,
            // the polling loop keeps enforcing the previous range, or no range if none was set.
            this@PlayerUseCaseImpl.range = range
        }
    }

    @ExecutionThread
    override fun restart() {
        super<PlayerUseCase>.restart()
    }

    override fun resume() {
        // Nothing plays until start() has assigned a source.
        if (currentSource != null) {
            player.D(true)
            playerStateSubject.onNext(PlayerState.PLAYING)
        }
    }

    override val playerState: PlayerState
        get() = playerStateSubject.value!!

    override val currentPosition: Long
        get() = positionSubject.value!!

    /**
     * A durationOverride of 0 means no override is set, so the player's own value is used.
     */
    override val duration: Long
        get() = if (durationOverride == 0L) player.a() else durationOverride

    override fun pause() {
        player.D(false)
        playerStateSubject.onNext(PlayerState.PAUSED)
    }

    override fun stop() {
        player.e0(true)
        playerStateSubject.onNext(PlayerState.STOPPED)
    }

    override fun seekBy(offset: Long) {
        // The result goes through seek(), so it is clamped, e.g. seekBy(-5000) at 2000 lands on 0
        // or on range.first.
        seek(currentPosition + offset)
    }


    override fun release() {
        super.release()
        player.release()
    }
}
