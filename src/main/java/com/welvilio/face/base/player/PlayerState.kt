/*
 * The four playback states a player can report.
 */
package com.welvilio.face.base.player

/**
 * What a player is doing, as the player use cases publish it.
 */
enum class PlayerState {
    PLAYING,
    PAUSED,
    STOPPED,
    ENDED
}
