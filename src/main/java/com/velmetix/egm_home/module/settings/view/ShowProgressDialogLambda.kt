/*
 * Shows a loading dialog, then on the IO dispatcher deletes each path in cachePaths, recomputes
 * the cache size and dismisses the dialog.
 */
package com.velmetix.egm_home.module.settings.view

import app.dialog2.LoadingProgressDialog
import app.io.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShowProgressDialogLambda(
    private val act: SettingAct,
) : () -> Unit {
    override fun invoke() {
        val dialog = LoadingProgressDialog(act.getHostActivity(), false) { }
        dialog.show()
        act.scope.launch(Dispatchers.IO) {
            // The result of each deletion is discarded, so the size computed next shows whatever
            // is left.
            act.cachePaths.map { FileUtils.deleteFile(it) }
            act.computeCacheSize()
            dialog.dismiss()
        }
    }
}
