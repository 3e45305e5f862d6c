/*
 * Listener for the first privacy sheet. Agreeing dismisses it, enables analytics, stores
 * PRIVACY_IS_AGREED, and then starts the model check and the network check. Declining dismisses it
 * and opens the second check dialog.
 */
package com.velmetix.egm_home

import com.velmetix.egm_home.dialog.GpSercetDialog
import app.storage.KvStore

class PrivacyDialogListener(
    private val dialog: GpSercetDialog,
    private val activity: HomeActivity
) : GpSercetDialog.FirstSheetListener {
    override fun onPrimaryClick() {
        dialog.dismiss()
        activity.enableAnalytics()
        KvStore.putBoolean("PRIVACY_IS_AGREED", true)
        activity.startModelCheck()
        activity.checkNetworkAndToast()
    }

    override fun onSecondaryClick() {
        dialog.dismiss()
        activity.showSecondCheckDialog()
    }
}
