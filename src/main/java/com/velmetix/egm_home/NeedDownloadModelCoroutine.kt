/*
 * Coroutine body that asks QEModelClient to check updates for one algorithm item and then suspends
 * until ModelCheckCallback answers. It returns that callback's Boolean, or throws when the
 * callback resumes with the status-4 failure.
 */
package com.velmetix.egm_home

import com.dordeno.mobile.component.ai.model.AlgItem
import com.dordeno.mobile.component.ai.model.ModelDownloadListener
import com.dordeno.mobile.component.ai.model.QEModelClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.suspendCoroutine

class NeedDownloadModelCoroutine : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val items: MutableList<AlgItem> = ArrayList()
        // The list holds a single AlgItem built from 16.
        items.add(AlgItem(16))
        // Resumes with true when the update check reports items to download
        return suspendCoroutine { continuation ->
            val func: ModelDownloadListener = ModelCheckCallback(continuation)
            QEModelClient.checkUpdate(items, func, false)
        }
    }
}
