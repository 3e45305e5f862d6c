/*
 * Hooks this module into the app lifecycle so that, on creation, WebUrlInterceptor is registered
 * with the router as a global interceptor; the destroy and module-change callbacks do nothing.
 */
package com.velmetix

import android.app.Application
import com.xiaojinzi.component.anno.ModuleAppAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.application.IModuleNotifyChanged
import com.xiaojinzi.component.impl.Router
import com.velmetix.egm_home.module.settings.view.WebUrlInterceptor

@ModuleAppAnno()
class ModuleApplication: IApplicationLifecycle, IModuleNotifyChanged {
    override fun onCreate(app: Application) {
        Router.addRouterInterceptor(WebUrlInterceptor)
    }

    override fun onDestroy() {
    }

    override fun onModuleChanged(app: Application) {
    }
}
