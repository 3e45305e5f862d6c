package com.velmetix.egm_home

import android.app.Application
import app.crash.CrashSdk
import app.service.init.AppInitServiceImpl
import app.service.init.IAppInitService
import app.storage.KvStore
import com.facebook.FacebookSdk
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.SingletonCallable

/**
 * The application: sets up the process-wide holders, the crash handler and the Facebook SDK (its
 * settings are meta-data in the manifest), starts the component
 * framework for every module, then reports the start-up work as finished to the init service that
 * the boot screen waits on.
 */
class ProxyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        KvStore.init(this)
        CrashSdk.getInstance().init2(this, null)
        FacebookSdk.sdkInitialize(this)
        val appInitService = AppInitServiceImpl()
        ServiceManager.register(IAppInitService::class.java, ServiceManager.DEFAULT_NAME,
            object : SingletonCallable<IAppInitService>() {
                override fun getRaw(): IAppInitService = appInitService
            })
        Component.init(this, "module-base", "module-base-old", "module-device", "module-develop",
            "module-engine", "module-guiyin", "module-gallery", "module-editor", "module-home")
        appInitService.markInitFinished()
    }
}
