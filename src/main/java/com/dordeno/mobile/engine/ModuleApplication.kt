/*
 * Marks a module-level application lifecycle for the component framework; its onCreate and
 * onDestroy callbacks do nothing.
 */
package com.dordeno.mobile.engine

import android.app.Application
import com.xiaojinzi.component.anno.ModuleAppAnno
import com.xiaojinzi.component.application.IApplicationLifecycle

@ModuleAppAnno
class ModuleApplication : IApplicationLifecycle {

    override fun onCreate(app: Application) {
    }

    override fun onDestroy() {
    }

}
