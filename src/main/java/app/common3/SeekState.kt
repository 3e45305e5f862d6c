/*
 * Mutable seek settings: seekBoy, which must be set before it is read, plus an index and two
 * flags.
 */
package app.common3

import com.dordeno.mobile.engine.project.player.IPlayerAPI

/**
 * 跳转事件
 */
class SeekState {

    /**
     * 跳转方式
     */
    lateinit var seekBoy: IPlayerAPI.Control.SeekBoy

    var index: Int = 0

    var enabled: Boolean = false
    var paused: Boolean = false
}
