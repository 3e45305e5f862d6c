package app.clip4

import com.xiaojinzi.component.impl.service.ServiceManager
import project.workspace.EditProject

/**
 * Resolves the ClipService implementation through ServiceManager; requiredGet is used so callers
 * get a non-null service.
 */
fun getClipService(): ClipService {
    return ServiceManager.requiredGet(ClipService::class.java)
}

/**
 * The clip services as the canvas use cases reach them.
 */
object ClipServices {

    @JvmStatic
    val clipService: ClipService
        get() = getClipService()

    /**
     * The canvas ratio service of the open workspace.
     */
    @JvmStatic
    fun getEffectClipService(): EffectClipService = EffectClipService(EditProject.iQEWorkSpace)
}
