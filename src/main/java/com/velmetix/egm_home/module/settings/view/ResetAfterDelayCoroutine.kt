/*
 * Waits one second, then sets the activity's deviceIdTapCount back to zero, so tap counting starts
 * over.
 */
package com.velmetix.egm_home.module.settings.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ResetAfterDelayCoroutine(
    private val act: SettingAct,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        act.deviceIdTapCount = 0
    }
}
