/*
 * Acts as a no-argument callback: it shows a loading dialog, then on the IO dispatcher deletes
 * cached draft files and all stored projects before the dialog is dismissed.
 */
package com.velmetix.egm_home.module.draft

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialog2.LoadingProgressDialog

class ShowLoadingDialogAction(private val act: DraftAct) : () -> Unit {

    override fun invoke() {
        val loadingDialog = LoadingProgressDialog(act.activity, false)
        loadingDialog.show()
        act.scope.launch(Dispatchers.IO) {
            loadDraftList(act, loadingDialog)
        }
    }
}
