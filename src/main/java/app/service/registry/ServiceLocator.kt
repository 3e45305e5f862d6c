package app.service.registry

import com.welvilio.face.base.service.common.ISystemEventService
import com.welvilio.face.base.service.common.MdDevelopService
import com.welvilio.face.base.service.vcm.AppConfigService
import com.xiaojinzi.component.impl.service.ServiceManager
import app.service.device.IDeviceUserService
import app.service.draft.DraftScanService
import app.service.guiyin.IGuiyinService
import app.service.todo.ITodoService
import app.service.init.IAppInitService

/**
 * Each accessor looks up its interface through ServiceManager.requiredGet on every call, so
 * callers always get whatever implementation is currently registered.
 */
fun appInitService(): IAppInitService =
    ServiceManager.requiredGet(IAppInitService::class.java)

fun appConfigService(): AppConfigService =
    ServiceManager.requiredGet(AppConfigService::class.java)

fun clipboardService(): IClipboardService =
    ServiceManager.requiredGet(IClipboardService::class.java)

fun dbCommonService(): KeyValueSource =
    ServiceManager.requiredGet(KeyValueSource::class.java)

fun deviceUserService(): IDeviceUserService =
    ServiceManager.requiredGet(IDeviceUserService::class.java)

fun draftScanService(): DraftScanService =
    ServiceManager.requiredGet(DraftScanService::class.java)

fun appThemeService(): IAppThemeService =
    ServiceManager.requiredGet(IAppThemeService::class.java)

fun guiyinService(): IGuiyinService =
    ServiceManager.requiredGet(IGuiyinService::class.java)

fun mdDevelopService(): MdDevelopService =
    ServiceManager.requiredGet(MdDevelopService::class.java)

fun networkService(): INetworkService =
    ServiceManager.requiredGet(INetworkService::class.java)

fun spService(): ISPService =
    ServiceManager.requiredGet(ISPService::class.java)

fun systemEventService(): ISystemEventService =
    ServiceManager.requiredGet(ISystemEventService::class.java)

fun systemService(): ISystemService =
    ServiceManager.requiredGet(ISystemService::class.java)

fun todoService(): ITodoService =
    ServiceManager.requiredGet(ITodoService::class.java)

/**
 * Same lookup as appConfigService; both return the same registered service.
 */
fun getAppConfigServiceAlt(): AppConfigService =
    ServiceManager.requiredGet(AppConfigService::class.java)
