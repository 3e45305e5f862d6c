/*
 * Data-free enum; TYPE_PLAYER_UNINIT comes first, so its ordinal is 0.
 */
package com.dordeno.mobile.engine.project.player.observable;

/**
 * Player commands queued until the player is ready.
 */
public enum PlayerOperateType {
    TYPE_PLAYER_UNINIT,
    TYPE_STOP,
    TYPE_PAUSE,
    TYPE_PLAY,
    TYPE_PLAY_OR_PAUSE,
    TYPE_PLAY_RANGE,
    TYPE_SYNC_SEEK,
    TYPE_SEEK
}
