/*
 * Describes a player refresh as an operation that edits nothing and cannot be undone. Every
 * secondary constructor delegates to the primary one, whose init block copies the arguments into
 * private fields through configure. execute only raises the companion flag executed, which all
 * instances share. createRefreshOperate then builds the RefreshInfo, copying seek data or create
 * params depending on refreshType, plus forceRefresh and option.
 */
package com.dordeno.mobile.engine.project.player

import com.dordeno.mobile.engine.work.BaseOperate
import com.dordeno.mobile.engine.work.PlayerRefreshListener.OperaRefreshType
import com.dordeno.mobile.engine.work.PlayerRefreshListener.RefreshInfo
import com.dordeno.mobile.engine.work.PlayerRefreshListener.RefreshListener
import com.dordeno.mobile.engine.work.WorkEnvironment
import operate.OperateParams

/**
 * 刷新 Player
 *
 */
class PlayerRefreshOperate(
    position: Int = 0,
    type: OperaRefreshType = OperaRefreshType.TYPE_PLAYER_SEEK,
    val listener: RefreshListener?,
    params: OperateParams?,
    seekBoy: IPlayerAPI.Control.SeekBoy?,
    forceRefresh: Boolean = false
) : BaseOperate() {

    /**
     * Seek target copied to RefreshInfo.seekTime; it is read only when refreshType is
     * TYPE_PLAYER_SEEK.
     */
    private var position = 0

    var seekBoy: IPlayerAPI.Control.SeekBoy? = null
        private set

    var refreshType = OperaRefreshType.TYPE_PLAYER_SEEK
        private set

    /**
     * Forwarded only for TYPE_PLAYER_CREATE refreshes; seek refreshes ignore it.
     */
    private var params: OperateParams? = null

    /**
     * 是否需要强制刷新
     */
    private var forceRefresh = false

    val isPlayerCreate: Boolean
        get() = OperaRefreshType.TYPE_PLAYER_CREATE == refreshType

    init {
        // Property initializers and init blocks run in declaration order, so configure must stay
        // below the fields or their defaults would overwrite the arguments.
        configure(position, type, params, seekBoy, forceRefresh)
    }

    constructor(type: OperaRefreshType) : this(0, type, null, null, null)

    constructor(type: OperaRefreshType, params: OperateParams) : this(0, type, null, params, null)

    constructor(type: OperaRefreshType, listener: RefreshListener?) : this(0, type, listener, null, null)

    /**
     * Seek forms fix the type to TYPE_PLAYER_SEEK; forceRefresh stays false unless the
     * three-argument form passes it.
     */
    constructor(position: Int, seekBoy: IPlayerAPI.Control.SeekBoy?) :
        this(position, OperaRefreshType.TYPE_PLAYER_SEEK, null, null, seekBoy)

    constructor(position: Int, seekBoy: IPlayerAPI.Control.SeekBoy?, forceRefresh: Boolean) :
        this(position, OperaRefreshType.TYPE_PLAYER_SEEK, null, null, seekBoy, forceRefresh)

    private fun configure(position: Int, type: OperaRefreshType, params: OperateParams?, seekBoy: IPlayerAPI.Control.SeekBoy?, forceRefresh: Boolean) {
        this.position = position
        this.seekBoy = seekBoy
        refreshType = type
        this.params = params
        this.forceRefresh = forceRefresh
    }

    override fun execute(engine: WorkEnvironment): Boolean {
        // Sets the companion flag shared by every instance, not state of this object; nothing here
        // resets it.
        executed = true
        return true
    }

    override fun supportUndo(): Boolean {
        return false
    }

    override fun getModifyList(): List<BaseOperate.ModifyBase> {
        return emptyList()
    }

    /**
     * For example, PlayerRefreshOperate(1500, boy) yields seekTime 1500 with that seekBoy and
     * leaves operateParams unset. A create-type instance gets only operateParams. Any other type
     * carries just type, forceRefresh and option.
     */
    override fun createRefreshOperate(engine: WorkEnvironment): RefreshInfo {
        val refreshInfo = RefreshInfo()
        refreshInfo.refreshType = refreshType
        if (refreshType == OperaRefreshType.TYPE_PLAYER_SEEK) {
            refreshInfo.seekTime = position
            refreshInfo.seekBoy = seekBoy
            refreshInfo.extra = getExtra()
        } else if (refreshType == OperaRefreshType.TYPE_PLAYER_CREATE) {
            refreshInfo.operateParams = params
        }
        refreshInfo.forceRefresh = forceRefresh
        refreshInfo.option = option
        return refreshInfo
    }

    /**
     * execute changes nothing, so there is nothing to revert and it always reports success.
     */
    override fun undo(engine: WorkEnvironment): Boolean {
        return true
    }

    companion object {

        @JvmField
        @Volatile
        var executed = false
    }
}
