/*
 * Drives a shared VideoPlayerManager for one XYSimpleVideoView and an optional cover ImageView
 * that can double as a play-state icon. The view's surface callbacks track the current Surface.
 * prepareAndPlay attaches the surface and URL only when both are ready; otherwise it flags the
 * request, and onSurfaceAvailable replays it. Every player access goes through getPlayer, which
 * fetches the app-wide instance and installs this controller's listener each time, so player
 * events update this cover and stateListener.
 */
package app.home

import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.widget.ImageView
import app.player2.PlayerListener
import app.player2.VideoPlayer
import app.player3.VideoPlayerManager
import com.velmetix.egm_home.R
import com.welvilio.face.base.size.MSize
import com.dordeno.mobile.engine.view.XYSimpleVideoView
import ktx.util.getApp
import sizing.ViewSizeUtils

/**
 * With showIcon, coverView shows a play or pause icon; without it, the cover is shown or hidden
 * instead. showCover controls rewinding on completion and the cover change at the first frame.
 */
class VideoPlayerController(
    private val videoView: XYSimpleVideoView,
    private val coverView: ImageView?,
    private val showCover: Boolean = true,
    private val showIcon: Boolean = false
) {

    private var videoUrl: String? = null
    private var stateListener: PlayerStateListener? = null
    private var surface: Surface? = null
    /**
     * Set when a play request arrives without a valid surface and URL, and cleared once
     * onSurfaceAvailable has replayed it.
     */
    private var isPlayAfterSurfaceReady: Boolean = false

    init {
        videoView.setOnSurfaceListener(object : XYSimpleVideoView.OnSurfaceListener {
            override fun onSurfaceDestroyed() {
                // Clearing the reference makes later prepareAndPlay calls defer until a new
                // surface arrives.
                surface = null
            }

            // A play request that came too early is replayed here as soon as the surface arrives.
            override fun onSurfaceAvailable(surface: Surface?) {
                this@VideoPlayerController.surface = surface
                if (isPlayAfterSurfaceReady) {
                    prepareAndPlay()
                    isPlayAfterSurfaceReady = false
                }
            }
        })
        // Click Event
        if (coverView != null) {
            // Taps toggle playback only when a cover view was supplied.
            videoView.setOnClickListener {
                togglePlayback()
            }
        }
    }

    interface PlayerStateListener {
        fun onCompletion()
        fun onPlayingChanged(isPlaying: Boolean)
    }

    fun setVideoUrl(videoUrl: String) {
        this.videoUrl = videoUrl
    }

    fun setStateListener(onPlayerStateListener: PlayerStateListener) {
        stateListener = onPlayerStateListener
    }

    fun loadVideoAndPlay() {
        // Resetting first clears the shared player's previous state before the surface and source
        // are set again.
        resetPlayer()
        prepareAndPlay()
    }

    fun updatePlayIcon(isPlay: Boolean) {
        if (isPlay) {
            coverView?.setImageResource(R.drawable.icon_play_state_play)
        } else {
            coverView?.setImageResource(R.drawable.icon_play_state_pause)
        }
    }

    fun prepareAndPlay(start: Boolean = true): Boolean {
        val player = getPlayer()
        if (!player.isPlaying) {
            // Both must hold. For example, with a URL set but no surface yet available, the method
            // flags the request and returns false.
            val hasSetSurface = (surface?.isValid ?: false) && !TextUtils.isEmpty(videoUrl)
            if (hasSetSurface) {
                player.setSurface(surface)
                player.setSource(videoUrl)
                if (start) {
                    player.start()
                }
                return true
            }
            isPlayAfterSurfaceReady = true
            return false
        }
        // Already playing: pause instead of restarting
        player.pausePlayback()
        return false
    }

    fun togglePlayback() {
        val player = getPlayer()
        // Pausing always shows the cover, plus the paused icon when showIcon is set. Starting
        // hides the cover only when it is not used as an icon.
        if (player.isPlaying) {
            player.pausePlayback()
            coverView?.run {
                this.visibility = View.VISIBLE
            }
            if (showIcon) {
                updatePlayIcon(false)
            }
        } else {
            player.start()
            if (showIcon) {
                updatePlayIcon(true)
            } else {
                coverView?.run { visibility = View.GONE }
            }
        }
    }

    /**
     * Runs on every call, so each controller operation installs a fresh listener object on the
     * shared instance.
     */
    fun getPlayer(): VideoPlayerManager {
        val player = VideoPlayerManager.getInstance(getApp())
        player.setStatsTracker(object : PlayerListener {
            override fun onError(exception: Exception) {
            }

            override fun onCompletion() {
                if (showCover) {
                    // With showCover, finished playback rewinds to the start before stateListener
                    // hears of completion.
                    player.seekTo(0)
                }
                stateListener?.onCompletion()
            }

            override fun onFirstFrameRendered() {
                // The first frame either switches the icon to playing or, for a plain cover, hides
                // the cover while keeping its layout space.
                if (showIcon && showCover) {
                    updatePlayIcon(true)
                } else if(showCover) {
                    coverView?.run {
                        this.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onBuffering(isBuffering: Boolean) {
            }

            override fun onReset() {
            }

            override fun onResetting() {
                if (showIcon) {
                    updatePlayIcon(true)
                } else {
                    coverView?.run {
                        this.visibility = View.GONE
                    }
                }
            }

            override fun onSeekCompleted() {
            }

            override fun onStart() {
                stateListener?.onPlayingChanged(true)
            }

            override fun onTimeChanged(position: Long) {
            }

            override fun onPause() {
                stateListener?.onPlayingChanged(false)
                if (showIcon) {
                    updatePlayIcon(false)
                } else {
                    coverView?.run {
                        this.visibility = View.VISIBLE
                    }
                }
            }

            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                videoRate: Int,
                videoFrameRate: Float
            ) {
                videoView.setVideoSize(MSize(width, height))
                // The texture view is resized to the size ViewSizeUtils computes from the video
                // and the view's current dimensions. Before layout, the view's width and height
                // are 0.
                val videoSize =
                    ViewSizeUtils.getFitInSize(
                        MSize(width, height),
                        MSize(videoView.width, videoView.height)
                    )
                videoView.setTextureViewSize(videoSize, false)
            }

            override fun onPrepared(player: VideoPlayer) {
            }
        })
        return player
    }

    fun pause() {
        val player = getPlayer()
        player.pausePlayback()
    }

    fun seekTo(pos: Long) {
        val player = getPlayer()
        player.seekTo(pos)
    }

    /**
     * Only the muted state changes here: true mutes the player and false unmutes it.
     */
    fun setLooping(isLooping: Boolean) {
        val player = getPlayer()
        if (isLooping) {
            player.setMuted(true)
        } else {
            player.setMuted(false)
        }
    }

    fun getCurrentPosition(): Long {
        val player = getPlayer()
        return (player.playPosition)
    }

    fun isShowIcon(): Boolean {
        return showIcon
    }

    /**
     * Releasing goes through resetPlayer, which both resets the shared player and calls releaseAll
     * on it.
     */
    fun releasePlayer() {
        resetPlayer()
    }

    fun resetPlayer() {
        val player = getPlayer()
        player?.apply {
            resetPlayer()
            releaseAll()
        }
    }
}
