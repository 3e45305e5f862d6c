/*
 * The three preparation stages of a player's source.
 */
package com.welvilio.face.base.player

/**
 * How far a player has got with its source: nothing loaded, loading, or ready to play.
 */
enum class PlayerPrepareState {
    STATE_IDLE,
    STATE_BUFFERING,
    STATE_READY
}
