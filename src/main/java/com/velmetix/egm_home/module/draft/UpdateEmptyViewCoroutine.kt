/*
 * Puts the draft screen into its empty state after the wipe: it clears the list, sets the
 * first-enter flag false, shows layoutEmpty, hides mIvClear and dismisses the dialog.
 */
package com.velmetix.egm_home.module.draft

import android.view.View
import app.dialog2.LoadingProgressDialog
import app.storage.KvStore

internal suspend fun updateEmptyView(
    act: DraftAct,
    loadingDialog: LoadingProgressDialog
) {
    act.refreshListFromAct(null)
    KvStore.putBoolean("MKV_KEY_FIRST_ENTER", false)
    act.layoutEmpty.visibility = View.VISIBLE
    act.mIvClear.visibility = View.GONE
    loadingDialog.dismiss()
}
