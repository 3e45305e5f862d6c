package app.clip4

import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * Resolves the ClipService implementation through ServiceManager; requiredGet is used so callers
 * get a non-null service.
 */
fun getClipService(): ClipService {
    return ServiceManager.requiredGet(ClipService::class.java)
}
