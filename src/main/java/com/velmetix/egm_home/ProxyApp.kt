package com.velmetix.egm_home

import android.app.Application
import android.content.Context
import app.export3.TimeRecorder
import app.crash.CrashSdk
import app.crash2.CrashPacker
import app.domain.AppHttpClientProvider
import app.domain.RouteConfigHelper
import app.media3.ApplicationHolder
import app.filter.AppContextHolder
import app.route.RouteFacade
import app.service.init.AppInitServiceImpl
import app.service.init.IAppInitService
import app.storage.KvStore
import com.dordeno.mobile.component.utils.AppGlobals
import com.dordeno.mobile.engine.QEInitData
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore
import com.dordeno.mobile.platform.httpcore.provider.HttpConfig
import com.facebook.FacebookSdk
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.SingletonCallable
import com.xiaojinzi.develop.view.ErrorActInterceptor
import perf.inspector.AppLifecycle
import perf.inspector.CrashPackerParams
import startupapi.StartupTimerApi
import template.TemplateEngineHolder
import template.TemplateMgr
import java.io.File

/**
 * The application: sets up the process-wide holders, the video engine's context, the crash handler (a crash is packed into a
 * crash log archive and opens the crash screen) and the Facebook SDK (its
 * settings are meta-data in the manifest), starts the component
 * framework for every module, then reports the start-up work as finished to the init service that
 * the boot screen waits on. The start is timed: TimeRecorder marks attachBaseContext and the ends
 * of onCreate, the StartupTimer service the init work.
 */
class ProxyApp : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        TimeRecorder.recordTime(TimeRecorder.ATTACH_BASE_CONTEXT)
    }

    override fun onCreate() {
        super.onCreate()
        TimeRecorder.recordTime(TimeRecorder.APP_ON_CREATE_START)
        ApplicationHolder.setApplication(this)
        AppContextHolder.appContext = this
        KvStore.init(this)
        AppGlobals.init(this, null)
        // the HTTP core (app key: a setting), its per-request parameters, the routes and the template data
        val provider = AppHttpClientProvider()
        try {
            DordeNoHttpCore.init(this, HttpConfig().apply {
                appKey = AppHttpClientProvider.setting(this@ProxyApp, AppHttpClientProvider.KEY_APP_KEY, R.string.http_app_key)
            })
        } catch (e: IllegalArgumentException) {
            android.util.Log.w("ProxyApp", "no valid app key set, the server calls fail: " + e.message)
        }
        DordeNoHttpCore.setHttpClientProvider(provider)
        RouteConfigHelper.initRouteConfig(null)
        val zone = RouteFacade.getCurrentZone().value()
        TemplateMgr.init(this, zone, provider)
        TemplateEngineHolder.init(this, zone, provider)
        // the video engine's context: its storage paths live under the app's files folder
        app.engine2.AppContextHolder.init(this, QEInitData.Builder(filesDir.path + File.separator).build())
        AppLifecycle.init(this)
        CrashPacker.getInstance().init(CrashPackerParams(this), null)
        CrashSdk.getInstance().init2(this, ErrorActInterceptor(this, "$packageName.MAIN"))
        FacebookSdk.sdkInitialize(this)
        val appInitService = AppInitServiceImpl()
        ServiceManager.register(IAppInitService::class.java, ServiceManager.DEFAULT_NAME,
            object : SingletonCallable<IAppInitService>() {
                override fun getRaw(): IAppInitService = appInitService
            })
        Component.init(this, "module-base", "module-base-old", "module-device", "module-develop",
            "module-engine", "module-guiyin", "module-gallery", "module-editor", "module-home")
        val startupTimer = ServiceManager.get(StartupTimerApi::class.java)
        startupTimer?.markStart()
        appInitService.markInitFinished()
        startupTimer?.finish()
        TimeRecorder.recordTime(TimeRecorder.APP_ON_CREATE_END)
    }
}
