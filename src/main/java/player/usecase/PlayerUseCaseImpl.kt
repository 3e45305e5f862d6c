/*
 * Wraps one ExoPlayer and publishes its state through Rx BehaviorSubjects, so callers can read the
 * latest value or subscribe. start() builds either a cached HTTP source or a local file source on
 * a main-thread coroutine and prepares the player. A 50 ms poll reads the position on the main
 * thread, keeps it inside the optional range and publishes it to positionSubject, from which
 * progressSubject is derived. Player callbacks feed prepareStateSubject and playerStateSubject,
 * and the video's width-to-height ratio is published on volumeSubject. resume() only has an effect
 * once start() has created a source.
 */
package player.usecase

import android.net.Uri
import android.view.TextureView
import androidx.annotation.MainThread
import com.welvilio.face.base.player.PlayerPrepareState
import com.welvilio.face.base.player.PlayerState
import com.welvilio.face.base.player.VideoType
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import app.tip.BaseUseCase
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.max
import kotlin.math.min
import ktx.util.getApp
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener

class PlayerUseCaseImpl(cacheFolderName: String = "media") : BaseUseCase(), PlayerUseCase {

    override val player: SimpleExoPlayer = SimpleExoPlayer.Builder(getApp()).build().apply {
        addAnalyticsListener(object : AnalyticsListener {
            override fun onVideoSizeChanged(
                eventTime: AnalyticsListener.EventTime,
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
                // A height of 0 yields 1f, which avoids dividing by zero; a 1920x1080 video
                // publishes about 1.78.
                volumeSubject.onNext(if (height == 0) 1f else width.toFloat() / height)
            }
        })
        setRepeatMode(Player.REPEAT_MODE_ALL)
    }

    override val playerStateSubject: BehaviorSubject<PlayerState> =
        BehaviorSubject.createDefault(PlayerState.STOPPED)
    override val prepareStateSubject: BehaviorSubject<PlayerPrepareState> =
        BehaviorSubject.createDefault(PlayerPrepareState.STATE_IDLE)
    override val positionSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)
    override val progressSubject: BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)
    override val volumeSubject: BehaviorSubject<Float> = BehaviorSubject.createDefault(1f)

    /**
     * When null, no clamping happens; otherwise positions are kept between first and second, in
     * the same units as duration.
     */
    private var range: Pair<Long, Long>? = null

    override fun setRange(range: Pair<Long, Long>?) {
        // The check uses duration at call time, so durationOverride or the prepared source decides
        // which ranges pass.
        if (range != null && (range.first < 0 || range.second > duration)) throw IllegalArgumentException("range = $range")
        this.range = range
    }

    private var currentSource: MediaSource? = null
    /**
     * Holds the token of the latest start() call, so a coroutine launched by an older call can see
     * that it was superseded.
     */
    private var startTimestamp: Long = 0

    /**
     * 0 means no override, and duration then falls back to the player's own value.
     */
    private var durationOverride: Long = 0L

    override fun setDurationOverride(duration: Long) {
        durationOverride = duration
    }

    init {

        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // ENDED goes to playerStateSubject instead of prepareStateSubject, so the prepare
                // state keeps its last value when playback ends.
                when (playbackState) {
                    Player.STATE_IDLE -> prepareStateSubject.onNext(PlayerPrepareState.STATE_IDLE)
                    Player.STATE_BUFFERING -> prepareStateSubject.onNext(PlayerPrepareState.STATE_BUFFERING)
                    Player.STATE_READY -> prepareStateSubject.onNext(PlayerPrepareState.STATE_READY)
                    Player.STATE_ENDED -> playerStateSubject.onNext(PlayerState.ENDED)
                    else -> prepareStateSubject.onNext(PlayerPrepareState.STATE_IDLE)
                }
            }


        })

        // Polls every 50 ms. The position is read and kept in the range on the main thread, the
        // player's, and then published on the io scheduler, so subscribers to positionSubject do
        // not run on the main thread.
        Observable.interval(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { player.currentPosition }
            .doOnNext {
                val range = range
                // Keep playback inside the configured range
                if (range != null) {
                    // With range (1000, 5000), a polled position of 5020 seeks back to 1000, so
                    // playback loops inside the range.
                    if (it < range.first || it > range.second) {
                        seek(range.first)
                    }
                }
            }
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    positionSubject.onNext(it)
                }
            ).addTo(compositeDisposable)

        positionSubject
            .map {
                // The zero check avoids dividing by zero; position 2500 of 10000 gives 0.25. This
                // runs on the io thread, because positionSubject is fed there.
                if (duration == 0L) 0f
                else it / duration.toFloat()
            }
            .subscribeBy(
                onNext = progressSubject::onNext,
            ).addTo(compositeDisposable)

    }

    /**
     * Without a range, or when withinRange is false, the position is clamped to 0..duration: -300
     * becomes 0. With range (1000, 5000), 7000 becomes 5000.
     */
    override fun seek(position: Long, withinRange: Boolean) {
        val range = range
        if (range == null || !withinRange) {
            player.seekTo(min(max(position, 0L), duration))
        } else {
            player.seekTo(min(max(position, range.first), range.second))
        }
    }

    override fun setTextureView(textureView: TextureView) {
        player.setVideoTextureView(textureView)
    }

    override fun start(
        uri: Uri,
        autoPlay: Boolean,
        videoType: VideoType,
        range: Pair<Long, Long>?
    ) {
        // The value is kept locally and stored in the field, so the coroutine below can compare
        // the two.
        val timestamp = System.currentTimeMillis().also { startTimestamp = it }
        // PLAYING or PAUSED, per autoPlay, is published immediately, before the source is prepared
        // on the launched coroutine.
        playerStateSubject.onNext(if (autoPlay) PlayerState.PLAYING else PlayerState.PAUSED)
        player.setPlayWhenReady(autoPlay)
        // The coroutine runs after the current main-thread work, so a quick second start() can
        // replace this one before the source is built.
        GlobalScope.launch(Dispatchers.Main) {
            // A later start() call supersedes this one
            if (startTimestamp != timestamp) {
                return@launch
            }
            player.setPlayWhenReady(autoPlay)
            currentSource =
                when (videoType) {
                    VideoType.Online -> ProgressiveMediaSource.Factory(CacheDataSourceFactory(PlayerUseCase.cache, DefaultHttpDataSourceFactory("face"))).createMediaSource(uri)
                    VideoType.Local -> {
                        val fileDataSource = FileDataSource()
                        // The file is opened here so the factory hands back this already-opened
                        // instance. The source is then created from the URI it resolved.
                        fileDataSource.open(com.google.android.exoplayer2.upstream.DataSpec(uri))
                        ProgressiveMediaSource.Factory(DataSource.Factory { fileDataSource })
                            .createMediaSource(fileDataSource.uri!!)
                    }
                }
            // Any source that was prepared before is replaced by the new one.
            player.prepare(currentSource!!)
            // The range is assigned directly after prepare, without the bounds check in setRange.
            this@PlayerUseCaseImpl.range = range
        }
    }

    @MainThread
    override fun restart() {
        super<PlayerUseCase>.restart()
    }

    /**
     * Does nothing until start() has built a source.
     */
    override fun resume() {
        if (currentSource != null) {
            player.setPlayWhenReady(true)
            playerStateSubject.onNext(PlayerState.PLAYING)
        }
    }

    override val playerState: PlayerState
        get() = playerStateSubject.value!!

    /**
     * Returns the last polled value, which can be up to about 50 ms old, and seekBy adds its
     * offset to that value.
     */
    override val currentPosition: Long
        get() = positionSubject.value!!

    override val duration: Long
        get() = if (durationOverride == 0L) player.duration else durationOverride

    override fun pause() {
        player.setPlayWhenReady(false)
        playerStateSubject.onNext(PlayerState.PAUSED)
    }

    /**
     * Only clears playWhenReady; the prepared source and the position are kept, so resume() can
     * continue playback.
     */
    override fun stop() {
        player.setPlayWhenReady(false)
        playerStateSubject.onNext(PlayerState.STOPPED)
    }

    override fun seekBy(offset: Long) {
        seek(currentPosition + offset)
    }


    override fun release() {
        super.release()
        // Once released, the ExoPlayer instance cannot be used again, so this object is finished
        // after this call.
        player.release()
    }
}
