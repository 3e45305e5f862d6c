package com.velmetix.egm_home

import android.app.Application
import app.crash.CrashSdk
import app.filter.AppContextHolder
import app.service.init.AppInitServiceImpl
import app.storage.KvStore

/**
 * The application: sets up the process-wide holders and the crash handler, then reports the
 * start-up work as finished to the init service that the boot screen waits on.
 * DeviceInitializer runs before this through androidx.startup (see the manifest).
 */
class ProxyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.appContext = this
        KvStore.init(this)
        CrashSdk.getInstance().init2(this, null)
        val appInitService = AppInitServiceImpl()
        appInitService.markInitFinished()
    }
}
