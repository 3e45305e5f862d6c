/*
 * Lazily builds one shared ExoPlayer SimpleCache in a "myExoPlayer" folder, capped by a
 * least-recently-used evictor, and returns that same instance on every later call. The base folder
 * is the external cache directory when storage is mounted and one exists, otherwise the internal
 * cache directory.
 */
package app.common

import android.content.Context
import android.os.Environment
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object CacheHolder {
    private var cache: SimpleCache? = null

    @JvmStatic
    fun getCache(context: Context): SimpleCache? {
        // The context is read only on the first call; later calls ignore it.
        if (cache == null) {
            // cache limited to 255 MB
            cache = SimpleCache(File(getCacheDirectory(context), "myExoPlayer"), LeastRecentlyUsedCacheEvictor(267386880L))
        }
        return cache
    }

    private fun getCacheDirectory(context: Context): File {
        val dir: String
        dir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED &&
            context.externalCacheDir != null) {
            context.externalCacheDir!!.absolutePath
        } else {
            context.cacheDir.absolutePath
        }
        return File(dir).apply {
            if (!exists()) {
                // 行吧，如果不存在就创建目录
                mkdirs()
            }
        }
    }
}
