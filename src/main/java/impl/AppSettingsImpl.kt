/*
 * Kotlin class delegation forwards every LaunchState and AppThemeService member to the two
 * services, which ServiceManager.requiredGet looks up when the constructor runs unless they are
 * passed in; only isDarkTheme is written here, answering from the theme service's night mode.
 */
package impl

import app.service.registry.AppSettings
import app.service.registry.AppThemeService
import app.service.registry.LaunchState
import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * The [AppSettings] of module-base: the launch state of the registered [LaunchState] service
 * together with the theme control of the registered [AppThemeService].
 */
class AppSettingsImpl(
    private val launchState: LaunchState = ServiceManager.requiredGet(LaunchState::class.java),
    private val themeService: AppThemeService = ServiceManager.requiredGet(AppThemeService::class.java)
) : AppSettings, LaunchState by launchState, AppThemeService by themeService {

    override fun isDarkTheme(): Boolean = themeService.isNightMode()
}
