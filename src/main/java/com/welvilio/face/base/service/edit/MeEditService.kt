/*
 * Modules call postTab, and the editor receives each TabBean through observeTab and opens the
 * board of its type with its action.
 */
package com.welvilio.face.base.service.edit

import com.welvilio.face.base.module.edit.bean.BoardType
import io.reactivex.Observable

/**
 * Lets other modules ask the open video editor to switch boards: a posted tab is opened by the
 * editor's presenter (MeEditPresenter.applyTab) with its action.
 */
interface MeEditService {

    /**
     * A board to open and the action handed to it (BaseBoard.onInitWith/onReenter).
     */
    class TabBean(val type: BoardType, val action: Any?)

    fun observeTab(): Observable<TabBean>

    fun setupRecorderParams()

    fun postTab(type: TabBean)
}
