/*
 * Keeps one activity lifecycle callback registered while the module is alive, and refreshes app
 * config when modules change. The field holds the instance that onCreate registered, so onDestroy
 * unregisters that same object and then clears it.
 */
package com.welvilio.face.base

import android.app.Application
import app.media.CommonActivityLifecycleCallback
import app.service.registry.ServiceLocator
import com.xiaojinzi.component.anno.ModuleAppAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.application.IModuleNotifyChanged
import ktx.util.getApp

@ModuleAppAnno
class ModuleApplication : IApplicationLifecycle, IModuleNotifyChanged {
    private var mbCommonActivityLifecycleCallback: CommonActivityLifecycleCallback? = null

    override fun onCreate(application: Application) {
        mbCommonActivityLifecycleCallback = CommonActivityLifecycleCallback()
        getApp().registerActivityLifecycleCallbacks(mbCommonActivityLifecycleCallback!!)
    }

    override fun onDestroy() {
        if (mbCommonActivityLifecycleCallback != null) {
            getApp().unregisterActivityLifecycleCallbacks(mbCommonActivityLifecycleCallback!!)
        }
        this.mbCommonActivityLifecycleCallback = null
    }

    override fun onModuleChanged(app: Application) {
        // Refresh failures become completion, so a failed refresh ends quietly; the returned
        // subscription is not kept.
        ServiceLocator.getAppConfigServiceAlt().refresh().onErrorComplete().subscribe()
    }

}
