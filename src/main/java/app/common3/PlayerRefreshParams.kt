/*
 * Carries a RefreshInfo as PlayerParams; once the event is set to null, toString gives "null".
 */
package app.common3

import com.dordeno.mobile.engine.work.PlayerRefreshListener

class PlayerRefreshParams(
    event: PlayerRefreshListener.RefreshInfo
) : PlayerParams {
    var event: PlayerRefreshListener.RefreshInfo? = event

    override fun toString(): String {
        return event.toString()
    }
}
