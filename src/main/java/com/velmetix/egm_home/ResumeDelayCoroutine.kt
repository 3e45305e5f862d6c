/*
 * Suspends for 1500 milliseconds and does nothing else.
 */
package com.velmetix.egm_home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ResumeDelayCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500)
    }
}
