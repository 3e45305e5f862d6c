/*
 * Shows a confirm dialog on the given SettingAct for a failed VIP purchase, with a failure title,
 * an explanatory message and the no-purchase icon.
 */
package com.velmetix.egm_home.module.settings.view

import app.billing.ConfirmDialogHelper
import com.xy.googlepaylib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BuyFailureTipDispatcher(
    private val act: SettingAct,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Switches to the main dispatcher so the dialog is built on the UI thread, whatever thread
        // the caller runs on.
        withContext(Dispatchers.Main) {
            ConfirmDialogHelper.showDialog(
                act,
                title = act.getString(R.string.face_str_vip_buy_failure),
                message = act.getString(R.string.face_str_vip_buy_failure_tip),
                icon = R.drawable.icon_no_purchase,
            )
        }
    }
}
