/*
 * getExportDir resolves the folder through StorageUtils and creates it, with any missing parents,
 * before returning its path.
 */
package storage

import app.media3.StorageUtils
import ktx.util.getApp

/**
 * Folders of the app's own files. Only the members the callers use.
 */
object StorageRoots {

    /** Where exported videos and GIFs are written before they are copied to the gallery. */
    @JvmStatic
    fun getExportDir(): String {
        val dir = StorageUtils.getStorageDir(getApp(), "export")
        dir.mkdirs()
        return dir.path
    }
}
