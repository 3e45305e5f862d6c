/*
 * getPermissions decides by SDK level at each call and returns a new array; all returns the same
 * result.
 */
package storage

import android.Manifest
import android.os.Build

/**
 * The runtime permissions that reading and writing the user's media needs on this device: the
 * media read permissions from Android 13 on, read/write external storage before.
 */
object StoragePermissions {

    @JvmStatic
    fun getPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // TIRAMISU is API 33; both media permissions are asked for together, with no write
            // permission.
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    @JvmStatic
    fun all(): Array<String> = getPermissions()
}
