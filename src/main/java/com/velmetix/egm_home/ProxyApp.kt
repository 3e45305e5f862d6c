/*
 * Runs once per process: onCreate sets up shared singletons in a fixed order, so each step finds
 * the holders and services that come before it already in place. One AppHttpClientProvider
 * instance serves the HTTP core, both template holders and the crash info getter, so language and
 * region are read from the same source everywhere. The init service instance is created and
 * registered before Component.init, and it is the same object that is marked finished near the
 * end.
 */
package com.velmetix.egm_home

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.export3.TimeRecorder
import app.crash.CrashSdk
import app.crash2.CrashPacker
import app.device.DeviceRegister
import app.device2.DeviceApi
import app.domain.AppHttpClientProvider
import app.domain.RouteConfigHelper
import app.media3.ApplicationHolder
import app.mediasource.MediaSource
import app.filter.AppContextHolder
import app.media.AccountManager
import app.route.RouteFacade
import app.service.init.AppInitServiceImpl
import app.service.init.IAppInitService
import app.service.registry.ServiceLocator
import app.storage.KvStore
import com.dordeno.mobile.component.facelandmark.QEFaceClient
import com.dordeno.mobile.component.utils.AppGlobals
import com.dordeno.mobile.engine.QEInitData
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore
import com.dordeno.mobile.platform.httpcore.provider.HttpConfig
import com.welvilio.face.base.support.AppStateModel
import com.facebook.FacebookSdk
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.SingletonCallable
import com.xiaojinzi.develop.view.ErrorActInterceptor
import jallarix.engine.QEngine
import perf.inspector.AppInfoGetter
import perf.inspector.AppLifecycle
import perf.inspector.CrashPackerParams
import startupapi.StartupTimerApi
import template.TemplateEngineHolder
import template.TemplateMgr
import java.io.File

/**
 * The application: sets up the process-wide holders, the HTTP core with the app's request parameters (server domain and
 * app key are settings, see AppHttpClientProvider), the routes, the device registration, the template data, the face
 * client, the video engine's context, the crash handler (a crash is packed into a
 * crash log archive and opens the crash screen; the archives are sent at the next start) and the Facebook SDK (its
 * settings are meta-data in the manifest), starts the component
 * framework for every module and the attribution (MediaSource), then reports the start-up work as
 * finished to the init service that the boot screen waits on. The start is timed: TimeRecorder marks
 * attachBaseContext and the ends of onCreate, the StartupTimer service the init work.
 */
class ProxyApp : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Taken after super, once the base context is attached; this is the first of the start-up
        // time marks.
        TimeRecorder.recordTime(TimeRecorder.ATTACH_BASE_CONTEXT)
    }

    override fun onCreate() {
        super.onCreate()
        TimeRecorder.recordTime(TimeRecorder.APP_ON_CREATE_START)
        // Filled before anything else so every later step of onCreate runs with the application
        // and key-value store set.
        ApplicationHolder.setApplication(this)
        AppContextHolder.appContext = this
        KvStore.init(this)
        AppGlobals.init(this, null)
        // the HTTP core (app key: a setting), its per-request parameters, the routes and the template data
        val provider = AppHttpClientProvider()
        // A missing or malformed app key makes init throw IllegalArgumentException; it is only
        // logged, so start-up goes on and the app opens instead of crashing.
        try {
            DordeNoHttpCore.init(this, HttpConfig().apply {
                appKey = AppHttpClientProvider.setting(this@ProxyApp, AppHttpClientProvider.KEY_APP_KEY, R.string.http_app_key)
            })
        } catch (e: IllegalArgumentException) {
            android.util.Log.w("ProxyApp", "no valid app key set, the server calls fail: " + e.message)
        }
        // Installed even when init threw above.
        DordeNoHttpCore.setHttpClientProvider(provider)
        RouteConfigHelper.initRouteConfig(null)
        DeviceRegister.register(null)
        // Read once and handed to both template holders so they start on the same zone.
        val zone = RouteFacade.getCurrentZone().value()
        TemplateMgr.init(this, zone, provider)
        TemplateEngineHolder.init(this, zone, provider)
        QEFaceClient.init(this)
        // the video engine's context: its storage paths live in the folder that the settings' cache count reads (a relative one)
        app.engine2.AppContextHolder.init(this, QEInitData.Builder("faceswapperlite" + File.separator).build())
        AppLifecycle.init(this)
        // the app details each crash archive carries; initializeReporting sends earlier crashes' archives at each start that finds the duid
        CrashPacker.getInstance().init(CrashPackerParams(this), object : AppInfoGetter {
            override fun getVersionName(): String = AccountManager.getInstance().versionName
            override fun getVersionCode(): String = AccountManager.getInstance().versionCode.toString()
            // Several engines are joined with commas; a null list gives an empty string.
            override fun getEngineVersion(): String = TextUtils.join(",", QEngine.getEngineSupportList() ?: emptyArray<String>())
            override fun getAppState(): String = ""
            override fun getSign(): String = ""
            // Empty while there is no user info or duid, as before the device is registered.
            override fun getDuid(): String = DeviceApi.getUserInfo()?.duid?.toString() ?: ""
            override fun getAuid(): String = ""
            override fun getLanguage(): String = provider.languageCode
            override fun getRegion(): String = provider.countryCode
            override fun getExtraString(): String = ""
            override fun getProjectFilePath(): String? = null
        })
        // Called after init so the packer already has its params and info getter when it runs.
        CrashPacker.getInstance().initializeReporting()
        // The package name with .MAIN appended names the screen the interceptor opens after a
        // crash.
        CrashSdk.getInstance().init2(this, ErrorActInterceptor(this, "$packageName.MAIN"))
        FacebookSdk.sdkInitialize(this)
        val appInitService = AppInitServiceImpl()
        ServiceManager.register(IAppInitService::class.java, ServiceManager.DEFAULT_NAME,
            object : SingletonCallable<IAppInitService>() {
                // getRaw hands out the instance made above, so every lookup and the
                // markInitFinished call below act on one object.
                override fun getRaw(): IAppInitService = appInitService
            })
        Component.init(this, "module-base", "module-base-old", "module-device", "module-develop",
            "module-engine", "module-guiyin", "module-gallery", "module-editor", "module-home")
        // attribution, with module-guiyin's service as its listener; its services wait for privacy consent
        MediaSource.setEnabled(AppStateModel.hasAgreePrivacy())
        // Called after Component.init, so the guiyin service is looked up once the modules are
        // started; the enabled flag is set first so init starts with the consent state.
        MediaSource.init(this, true, ServiceLocator.guiyinService())
        // Null when no module provides the timer; each call on it is then skipped.
        val startupTimer = ServiceManager.get(StartupTimerApi::class.java)
        startupTimer?.markStart()
        // Marked only after every initialiser above has returned, so whatever waits on the init
        // service sees the setup done, apart from the closing time mark.
        appInitService.markInitFinished()
        startupTimer?.finish()
        TimeRecorder.recordTime(TimeRecorder.APP_ON_CREATE_END)
    }
}
