/*
 * Each read of canvasParamStore asks ServiceManager again, so the lookup reflects whatever is
 * registered at that moment.
 */
package app.storyboard

import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * Storyboard-side services looked up through ServiceManager on every call (the canvas parameter
 * store is registered by Module_editorServiceGenerated).
 */
object StoryboardServices {

    @JvmStatic
    val canvasParamStore: CanvasParamStore
        get() = ServiceManager.requiredGet(CanvasParamStore::class.java)
}
