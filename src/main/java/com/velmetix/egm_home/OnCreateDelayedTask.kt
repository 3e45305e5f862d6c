/*
 * Calls the order helper's server reporting, for use as a coroutine body.
 */
package com.velmetix.egm_home

import com.xy.googlepaylib.vipPerform.ConsumeOrderHelper
import kotlinx.coroutines.CoroutineScope

class OnCreateDelayedTask : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ConsumeOrderHelper.startReportOrderToServer()
    }
}
