package com.velmetix.egm_home

import appstate.AppContextHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the held app context after an activity result.
 */
class ActivityResultCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppContextHolder.refresh()
    }
}
