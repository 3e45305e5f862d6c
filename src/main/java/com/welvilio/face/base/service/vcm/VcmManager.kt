/*
 * The switch is looked up through ServiceLocator on every call, so a refreshed config applies at
 * the next check; any value other than 1 keeps it off.
 */
package com.welvilio.face.base.service.vcm

import app.service.registry.ServiceLocator

/**
 * The VCM (remote app config) switches that screens read through [AppConfigService].
 */
object VcmManager {

    /** 1 shows the new VIP page; until a config with the key arrives the normal page shows. */
    private const val KEY_NEW_VIP_PAGE = "newVipPage"

    @JvmStatic
    fun isNewVipEnabled(): Boolean =
        ServiceLocator.appConfigService().getInt(KEY_NEW_VIP_PAGE, 0) == 1
}
