/*
 * start creates the MediaPlayer and prepares it asynchronously. Once it is prepared, it reports
 * the frame size, seeks to the range start and plays. While it plays, a runnable on the main
 * looper polls the position every 40 ms and pauses at the range end. The player reference and the
 * prepared flag gate every control call, so calls made before preparation do nothing. release and
 * reset drop the player and stop polling, after which start builds a new one.
 */
package preview

import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.dordeno.mobile.engine.project.player.IPlayerAPI
import com.velmetix.egm_editor.player.EditorPlayerView

/**
 * Preview player of the GIF export page: plays the exported video [filePath] on the surface of
 * [playerView] inside a range (start, length in ms) and reports seeks, the end of the range and
 * the frame size to [listener].
 */
class GifPlayer(
    private val filePath: String,
    private val playerView: EditorPlayerView,
    private val listener: Listener
) {
    interface Listener {
        fun onSeekStart(type: Int, boy: IPlayerAPI.Control.SeekBoy?, index: Int)
        fun onSeekEnd(type: Int, boy: IPlayerAPI.Control.SeekBoy?, index: Int)
        fun onPlayComplete(type: Int, boy: IPlayerAPI.Control.SeekBoy?, index: Int)
        fun onFrameRect(width: Int, height: Int, rect: Rect?)
        fun onSeekStop(type: Int, boy: IPlayerAPI.Control.SeekBoy?, index: Int)
    }

    private var player: MediaPlayer? = null
    private var prepared = false
    private var rangeStart = 0
    /**
     * -1 means there is no end: the tick never pauses, and only the file's own completion reports
     * the end.
     */
    private var rangeLength = -1
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (!p.isPlaying) return
            // E.g. start 1000 and length 3000 pause at the first poll at or past 4000, so the stop
            // can overrun by up to one 40 ms interval.
            if (rangeLength >= 0 && p.currentPosition >= rangeStart + rangeLength) {
                p.pause()
                listener.onPlayComplete(0, null, p.currentPosition)
                return
            }
            handler.postDelayed(this, 40)
        }
    }

    /** Opens the file on the view's surface; an open player only resumes. */
    fun start() {
        if (player != null) {
            resume()
            return
        }
        val p = MediaPlayer()
        player = p
        try {
            p.setDataSource(filePath)
            p.setDisplay(playerView.getSurfaceHolder())
            p.setOnPreparedListener {
                prepared = true
                listener.onFrameRect(it.videoWidth, it.videoHeight, null)
                // A setRange after preparation changes the end check at once but moves the start
                // only on a later seekTo.
                seekTo(rangeStart, true)
                play()
            }
            p.setOnCompletionListener { listener.onPlayComplete(0, null, it.currentPosition) }
            p.prepareAsync()
        } catch (e: Exception) {
            // Any failure during setup leaves no player behind, so a later start tries again from
            // scratch.
            release()
        }
    }

    fun isPrepared(): Boolean = prepared

    fun setRange(start: Int, length: Int) {
        rangeStart = start
        rangeLength = length
    }

    fun seekTo(position: Int, fromUser: Boolean) {
        val p = player ?: return
        if (!prepared) return
        listener.onSeekStart(0, null, position)
        p.seekTo(position)
        listener.onSeekEnd(0, null, position)
    }

    fun play() {
        val p = player ?: return
        if (!prepared) return
        p.start()
        listener.onSeekStop(0, null, p.currentPosition)
        // Removing the callback first keeps a single polling loop when play is called while
        // already playing.
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    fun resume() {
        play()
    }

    fun pause() {
        handler.removeCallbacks(tick)
        player?.let { if (prepared && it.isPlaying) it.pause() }
    }

    /** Drops the opened file; the next [start] opens it again. */
    fun reset() {
        release()
    }

    fun release() {
        handler.removeCallbacks(tick)
        player?.release()
        player = null
        prepared = false
    }
}
