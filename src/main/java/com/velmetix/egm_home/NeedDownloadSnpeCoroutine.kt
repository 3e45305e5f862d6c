/*
 * Coroutine body that asks QEModelClient, with a null first argument, to check platform support
 * for id 4. It suspends until PlatformCheckCallback resumes with the ids to download, or with an
 * empty list.
 */
package com.velmetix.egm_home

import com.dordeno.mobile.component.ai.model.QEModelClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.suspendCoroutine

class NeedDownloadSnpeCoroutine : suspend (CoroutineScope) -> List<Int> {
    override suspend fun invoke(scope: CoroutineScope): List<Int> {
        val ids: MutableList<Int> = ArrayList<Int>()
        ids.add(4)
        return suspendCoroutine<List<Int>> { continuation ->
            val func = PlatformCheckCallback(continuation)
            QEModelClient.checkPlatform(null, ids, func)
        }
    }
}
