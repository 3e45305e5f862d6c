/*
 * Mutable parameters for a player operation event: type, priority, offset, rate, level and
 * optional seek state; toString prints only the type.
 */
package app.common3

import com.dordeno.mobile.engine.project.player.observable.PlayerOperateType

/**
 * 播放器事件参数
 */
internal class PlayerOperateParams(
    // 事件类型
    type: PlayerOperateType
): PlayerParams {

    // 事件类型
    lateinit var operateType: PlayerOperateType

    // 事件优先级，默认为1
    var priority: Int = 1

    // 当前操作的时间偏移
    var offset = 0

    var rate = 0

    var level = 0

    // 跳转参数
    var seekParams: SeekState? = null

    /**
     * Assigned at construction, so reading operateType never throws.
     */
    init {
        operateType = type
    }

    override fun toString(): String {
        return "mPlayerOperateType: $operateType"
    }
}
