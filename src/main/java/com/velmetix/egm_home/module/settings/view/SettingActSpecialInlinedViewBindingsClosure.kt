package com.velmetix.egm_home.module.settings.view

import android.app.Activity
import app.home.binding.HomeSettingBinding

internal class SettingActSpecialInlinedViewBindingsClosure(
    private val activity: Activity,
) : () -> HomeSettingBinding {
    /**
     * Builds HomeSettingBinding with a LayoutInflater taken from the activity.
     */
    override operator fun invoke(): HomeSettingBinding {
        return HomeSettingBinding.inflate(activity.layoutInflater)
    }
}
