package videoplayer

import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.player2.PlayerFactory
import app.player2.PlayerListener
import app.player2.VideoPlayer
import ktx.util.getApp

/**
 * Plays one local video on a SurfaceView for a [PlayView]: the video is prepared once both the
 * path and the surface are there, loops at the end, and keeps its position across a surface
 * that goes away and comes back.
 */
class PlayerController {
    private var view: PlayView? = null
    private var player: VideoPlayer? = null
    private var surface: Surface? = null
    private var path: String? = null
    private var prepared = false
    private var position = 0L
    private var playWhenResume = false
    private var resumed = true

    fun attachView(view: PlayView) {
        this.view = view
    }

    fun setSurfaceView(surfaceView: SurfaceView) {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surface = holder.surface
                if (!path.isNullOrEmpty() && !prepared) {
                    prepare()
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // the position is kept so the next surface goes on from it
                position = player?.currentPosition2 ?: position
                stop()
                surface = null
            }
        })
    }

    fun setVideoPath(path: String) {
        this.path = path
        position = 0L
        if (surface != null) {
            stop()
            prepare()
        }
    }

    fun seekTo(time: Long) {
        position = time
        if (prepared) {
            player?.seekTo(time)
        }
    }

    fun setPlayWhenResume(play: Boolean) {
        playWhenResume = play
    }

    private fun prepare() {
        val videoPath = path ?: return
        val current = PlayerFactory.create(PlayerFactory.TYPE_EXO_PLAYER, getApp(), 2500, 5000)
        player = current
        current.setListener(object : PlayerListener {
            override fun onPrepared(player: VideoPlayer) {
                prepared = true
                if (position > 0) {
                    player.seekTo(position)
                }
                if (playWhenResume && resumed) {
                    start()
                } else {
                    view?.showPlayIcon()
                }
            }

            override fun onStart() {}
            override fun onPause() {}
            override fun onResetting() {}
            override fun onReset() {}

            override fun onCompletion() {
                view?.onCompleted()
                // loops: back to the start and on
                current.seekTo(0)
                current.start()
            }

            override fun onBuffering(isBuffering: Boolean) {}
            override fun onFirstFrameRendered() {}

            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                view?.setVideoSize(width, height)
            }

            override fun onError(ex: Exception) {
                view?.showPlayIcon()
            }

            override fun onSeekCompleted() {}

            override fun onTimeChanged(position: Long) {
                val duration = current.duration
                if (duration > 0) {
                    view?.onProgress((position * 100 / duration).toInt())
                }
            }
        })
        current.prepare(videoPath)
        current.setSurface2(surface)
    }

    private fun start() {
        player?.start()
        view?.hidePlayIcon()
        view?.onPlaying()
    }

    private fun pause() {
        player?.pause()
        view?.onPaused()
    }

    fun togglePlay() {
        val current = player ?: return
        if (!prepared) return
        if (current.isPlaying) pause() else start()
    }

    fun onPause() {
        resumed = false
        if (prepared && player?.isPlaying == true) {
            pause()
        }
    }

    fun onResume() {
        resumed = true
        if (prepared && playWhenResume && player?.isPlaying == false) {
            start()
        }
    }

    private fun stop() {
        try {
            player?.pause()
            player?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player = null
        prepared = false
    }

    fun release() {
        stop()
        view = null
    }
}
