package videoplayer

/**
 * The view side of [PlayerController]: a play icon, progress and the video size it is told.
 */
interface PlayView {
    fun onProgress(progress: Int)
    fun showPlayIcon()
    fun hidePlayIcon()
    fun onPlaying()
    fun onPaused()
    fun onCompleted()
    fun setVideoSize(width: Int, height: Int)
}
