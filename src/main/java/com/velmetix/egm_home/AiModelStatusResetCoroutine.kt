/*
 * Marks the model as neither ready nor being checked, and hides the download dialog after setting
 * its progress to 99.
 */
package com.velmetix.egm_home

import kotlinx.coroutines.CoroutineScope

class AiModelStatusResetCoroutine(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.setDialogProgress(99)
        activity.modelReady = false
        activity.checkingModel = false
        activity.showDownloadDialog(false)
    }
}
