/*
 * Wraps a PlayerParams as a Marker; toString prints the wrapped params.
 */
package app.common3

/**
 * 播放器事件参数包装
 */
class ParamsWrapper(
    var params: PlayerParams
): Marker {

    override fun toString(): String {
        return params.toString()
    }
}
