/*
 * Shows or hides the activity's progress dialog, returning null on the show path when no dialog
 * exists.
 */
package com.velmetix.egm_home

import kotlinx.coroutines.CoroutineScope

class ShowDialogCoroutine(
    private val show: Boolean,
    private val activity: HomeActivity
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        if (show) {
            return activity.progressDialog?.show()
        } else {
            // Dismissal is skipped while the activity is finishing, and any exception from dismiss
            // is swallowed.
            if (!activity.isFinishing && activity.progressDialog?.isShowing == true) {
                return try {
                    activity.progressDialog?.dismiss()
                } catch (e: Exception) {
                    Unit
                }
            }
            return Unit
        }
    }
}
