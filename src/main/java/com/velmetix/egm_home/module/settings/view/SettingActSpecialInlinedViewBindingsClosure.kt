package com.velmetix.egm_home.module.settings.view

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.velmetix.egm_home.databinding.HomeSettingActBinding
import reflection.MethodInvoker
import viewext.layoutInflaterOf

internal class SettingActSpecialInlinedViewBindingsClosure(
    private val activity: Activity,
) : () -> ViewBinding {
    /**
     * Builds HomeSettingActBinding with a LayoutInflater taken from the activity.
     */
    override operator fun invoke(): ViewBinding {
        val inflater = layoutInflaterOf(activity)
        // Inflates the binding through its static inflate method, looked up by name
        return MethodInvoker.invoke(
            HomeSettingActBinding::class.java.getMethod("c", LayoutInflater::class.java),
            null,
            inflater
        ) as HomeSettingActBinding
    }
}
