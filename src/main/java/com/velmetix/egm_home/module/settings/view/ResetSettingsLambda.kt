package com.velmetix.egm_home.module.settings.view

internal class ResetSettingsLambda(
    private val act: SettingAct,
) : () -> Unit {
    override fun invoke() {
        // Passes an empty string as the second argument to openSubscriptions.
        act.openSubscriptions(act, "")
    }
}
