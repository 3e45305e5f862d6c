/*
 * Suspend block that, after a 100 ms delay, calls setControlsHidden(false) on the activity's
 * adapter.
 */
package com.velmetix.egm_home.template

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ScrollIdleResetSecond(
    private val act: TemplateDetailAct
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        act.mAdapter.setControlsHidden(false)
    }
}
