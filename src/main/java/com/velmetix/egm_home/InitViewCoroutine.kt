/*
 * Coroutine body that asks the HomeActivity given at construction to show its download dialog,
 * passing true.
 */
package com.velmetix.egm_home

import kotlinx.coroutines.CoroutineScope

class InitViewCoroutine(
    private val activity: HomeActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showDownloadDialog(true)
    }
}
