package com.velmetix.egm_home

import com.velmetix.egm_home.dialog.GpSercetSecondCheckDialog
import com.welvilio.face.base.extend.exitApp
import app.storage.KvStore

/**
 * Listener for the second privacy sheet, where agreeing stores consent and starts the same checks as the first
 * sheet, and declining ends the app.
 */
class SecondCheckDialogListener(
    private val dialog: GpSercetSecondCheckDialog,
    private val activity: HomeActivity
) : GpSercetSecondCheckDialog.SecondSheetListener {
    override fun onPrimaryClick() {
        dialog.dismiss()
        activity.enableAnalytics()
        // Consent is persisted only after analytics is enabled, matching the first sheet's order.
        KvStore.putBoolean("PRIVACY_IS_AGREED", true)
        activity.startModelCheck()
        activity.checkNetworkAndToast()
    }

    override fun onSecondaryClick() {
        dialog.dismiss()
        // Declining twice leaves no way to continue, so the app exits.
        exitApp()
    }
}
