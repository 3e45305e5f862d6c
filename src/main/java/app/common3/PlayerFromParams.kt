/*
 * Player-from parameters: a CreateOrFillPlayerFrom value, a biz code and a progress value, printed
 * on three lines.
 */
package app.common3

import com.dordeno.mobile.engine.project.player.from.CreateOrFillPlayerFrom

class PlayerFromParams(
    playerFrom: CreateOrFillPlayerFrom,

    var bizPlayerFrom: Int,

    var progress: Int
): PlayerParams {

    /**
     * Nullable, so it can be cleared after construction.
     */
    var playerFrom: CreateOrFillPlayerFrom? = playerFrom

    override fun toString(): String {
        return "mFrom = $playerFrom\n" + " mProgress = $progress\n" + " mBizPlayerFrom = $bizPlayerFrom"
    }
}
