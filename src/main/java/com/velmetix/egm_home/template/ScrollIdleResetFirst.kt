/*
 * Suspend block that waits 100 ms and then passes false to the adapter's setControlsHidden.
 */
package com.velmetix.egm_home.template

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ScrollIdleResetFirst(
    private val act: TemplateDetailAct
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        act.mAdapter.setControlsHidden(false)
    }
}
