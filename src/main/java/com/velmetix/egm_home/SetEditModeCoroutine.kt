/*
 * Shows the activity's download dialog.
 */
package com.velmetix.egm_home

import kotlinx.coroutines.CoroutineScope

class SetEditModeCoroutine(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.showDownloadDialog(true)
    }
}
