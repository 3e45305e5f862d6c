/*
 * Collects app service lookups in one object. Each function calls ServiceManager.requiredGet with
 * one interface class and returns whatever the component framework has registered for it. Nothing
 * is cached here, so every call does a fresh lookup. Which implementation comes back depends only
 * on registration, for example the ServiceAnno on DbCommonServiceImpl.
 */
package app.service.registry

import com.welvilio.face.base.service.common.ISystemEventService
import com.welvilio.face.base.service.common.MdDevelopService
import com.welvilio.face.base.service.vcm.AppConfigService
import com.xiaojinzi.component.impl.service.ServiceManager
import device.DeviceInfoService
import draft.DraftService
import guiyin.GuiyinService
import intercept.TodoInterceptor
import app.service.init.IAppInitService

object ServiceLocator {

    fun appInitService(): IAppInitService =
        ServiceManager.requiredGet(IAppInitService::class.java)

    fun appConfigService(): AppConfigService =
        ServiceManager.requiredGet(AppConfigService::class.java)

    fun clipboardService(): ClipboardAccess =
        ServiceManager.requiredGet(ClipboardAccess::class.java)

    /**
     * Returns the Room-backed key-value store when DbCommonServiceImpl is the registered
     * KeyValueSource.
     */
    fun getDatabaseService(): KeyValueSource =
        ServiceManager.requiredGet(KeyValueSource::class.java)

    fun getDeviceUserService(): DeviceInfoService =
        ServiceManager.requiredGet(DeviceInfoService::class.java)

    fun draftScanService(): DraftService =
        ServiceManager.requiredGet(DraftService::class.java)

    fun appThemeService(): AppThemeService =
        ServiceManager.requiredGet(AppThemeService::class.java)

    fun guiyinService(): GuiyinService =
        ServiceManager.requiredGet(GuiyinService::class.java)

    fun getMdDevelopService(): MdDevelopService =
        ServiceManager.requiredGet(MdDevelopService::class.java)

    fun networkService(): LaunchState =
        ServiceManager.requiredGet(LaunchState::class.java)

    fun getSpService(): PrefsStore =
        ServiceManager.requiredGet(PrefsStore::class.java)

    fun systemEventService(): ISystemEventService =
        ServiceManager.requiredGet(ISystemEventService::class.java)

    /**
     * Returns the AppSettings service; despite the name, it is unrelated to Android's
     * Context.getSystemService.
     */
    fun getSystemService(): AppSettings =
        ServiceManager.requiredGet(AppSettings::class.java)

    fun todoService(): TodoInterceptor =
        ServiceManager.requiredGet(TodoInterceptor::class.java)

    /**
     * Does the same lookup as appConfigService, so both return whatever AppConfigService is
     * registered.
     */
    fun getAppConfigServiceAlt(): AppConfigService =
        ServiceManager.requiredGet(AppConfigService::class.java)
}
