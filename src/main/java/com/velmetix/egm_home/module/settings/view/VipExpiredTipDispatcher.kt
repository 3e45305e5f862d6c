/*
 * Shows a confirm dialog on the main dispatcher when the VIP subscription has expired, with a
 * crown icon and no message.
 */
package com.velmetix.egm_home.module.settings.view

import app.billing.ConfirmDialogHelper
import billing.BillingCacheMgr
import com.xy.googlepaylib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VipExpiredTipDispatcher(
    private val act: SettingAct,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            // The title fills the resource's format placeholder with the cached subscription
            // purchase time, and String.format applies the default locale.
            ConfirmDialogHelper.showDialog(
                act,
                title = String.format(
                    act.getString(R.string.face_str_vip_expired_tip),
                    BillingCacheMgr.getSubscribePurchaseTime()
                ),
                message = null,
                icon = R.drawable.icon_purchase_crown
            )
        }
    }
}
