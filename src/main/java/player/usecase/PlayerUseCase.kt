/*
 * Contract for a player of one video built on ExoPlayer. Implementations expose the player and
 * BehaviorSubjects for state, prepare state, position, progress and volume, and these replay their
 * latest value to each new subscriber. start loads a uri with an optional range, and the
 * companion's cache is one instance for the whole process.
 */
package player.usecase

import android.net.Uri
import android.view.TextureView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.welvilio.face.base.player.PlayerPrepareState
import com.welvilio.face.base.player.PlayerState
import com.welvilio.face.base.player.VideoType
import io.reactivex.subjects.BehaviorSubject
import ktx.util.getApp
import java.io.File

/**
 * Plays one video on an ExoPlayer and publishes its state, position (ms), progress (0..1) and video
 * aspect ratio; an optional range keeps playback inside [first, second] ms.
 */
interface PlayerUseCase {

    val player: SimpleExoPlayer

    val playerStateSubject: BehaviorSubject<PlayerState>

    val prepareStateSubject: BehaviorSubject<PlayerPrepareState>

    val positionSubject: BehaviorSubject<Long>

    val progressSubject: BehaviorSubject<Float>

    val volumeSubject: BehaviorSubject<Float>

    val playerState: PlayerState

    val currentPosition: Long

    val duration: Long

    fun setRange(range: Pair<Long, Long>?)

    fun setDurationOverride(duration: Long)

    fun seek(position: Long, withinRange: Boolean = true)

    fun setTextureView(textureView: TextureView)

    fun start(uri: Uri, autoPlay: Boolean, videoType: VideoType, range: Pair<Long, Long>?)

    /** Plays again from the start (of the range, when one is set). */
    fun restart() {
        // seek(0) takes the default withinRange = true, and resume then plays from that point.
        seek(0)
        resume()
    }

    fun resume()

    fun pause()

    fun stop()

    fun seekBy(offset: Long)

    fun release()

    companion object {
        /** The cache that online videos play through: 200 MB under the app's cache folder, least recently used out first. */
        val cache: Cache by lazy {
            // Built on first access and kept in the companion, so every player uses the same
            // cache. The limit is 200L * 1024 * 1024, which is 209,715,200 bytes.
            SimpleCache(
                File(getApp().cacheDir, "media"),
                LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024),
                ExoDatabaseProvider(getApp())
            )
        }
    }
}
