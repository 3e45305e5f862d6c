/*
 * Carries refresh info to playback observers; type is lateinit, so reading it before assignment
 * throws.
 */
package com.dordeno.mobile.engine.project.player.observable

import com.dordeno.mobile.engine.work.PlayerRefreshListener.RefreshInfo

/**
 * 播放监听的参数
 *
 */
class PlayObserverParams {

    var refreshParams: RefreshInfo? = null

    lateinit var type: ParamsType

    enum class ParamsType {
        TYPE_NORMAL,
        TYPE_OPERATE
    }
}
