/*
 * Suspend function object that, when run in a coroutine scope, calls
 * AppContextHolder.createGlobalGalbeRio and returns nothing.
 */
package com.velmetix.egm_home

import app.engine2.AppContextHolder
import kotlinx.coroutines.CoroutineScope

class ActivityResultCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppContextHolder.createGlobalGalbeRio()
    }
}
