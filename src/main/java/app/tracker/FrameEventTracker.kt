/*
 * Sends one behaviour event per frame pick, with the chosen frame name stored under the "size"
 * key.
 */
package app.tracker

import app.media.BehaviorEventNames

/**
 * Reports the canvas frame (ratio) the user picks on the canvas board as an app event: "original"
 * for the unframed canvas, else the frame's ratio text.
 */
object FrameEventTracker {

    const val EVENT_FRAME_SELECTED = "Preview_Canvas_Frame"

    @JvmStatic
    fun onFrameSelected(name: String) {
        BehaviorEventNames.logEvent(EVENT_FRAME_SELECTED, hashMapOf("size" to name))
    }
}
