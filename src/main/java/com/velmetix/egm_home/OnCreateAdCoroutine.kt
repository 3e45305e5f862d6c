/*
 * Coroutine body that calls AdManager.initialize each time it is invoked and then returns.
 */
package com.velmetix.egm_home

import ads.AdManager
import kotlinx.coroutines.CoroutineScope

class OnCreateAdCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AdManager.initialize()
    }
}
