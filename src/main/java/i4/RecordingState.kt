/*
 * The mark methods only set fields and never check the current state, so any order of calls is
 * accepted; markStarted leaves range as it was until the next pause or stop.
 */
package i4

/**
 * Recording state of the camera controller: 0 = idle, 1 = recording, 2 = paused; the output path
 * given when recording started and the engine's range (recorder value, video frame time) from the
 * last pause or stop.
 */
class RecordingState {
    var state = 0
    var filePath = ""
    var range: IntArray? = null

    fun markStarted(path: String) {
        filePath = path
        state = 1
    }

    fun markPaused(range: IntArray?) {
        this.range = range
        state = 2
    }

    fun markResumed() {
        state = 1
    }

    fun markStopped(range: IntArray?) {
        this.range = range
        state = 0
    }
}
