/*
 * Chooses a directory for app files from the external storage state. When storage is mounted it
 * prefers the app-specific external directory. Failing that, it uses the storage root only if that
 * path ends with the package name, and otherwise the internal files directory. When storage is not
 * mounted it always uses the internal files directory.
 */
package app.media3

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.HashMap

object StorageUtils {


    @JvmStatic
    @JvmOverloads
    fun getStorageDir(context: Context, folderName: String? = null): File {
        val file: File
        val archname = Environment.getExternalStorageState()

        if (Environment.MEDIA_MOUNTED == archname) {
            // Falls back to the storage root or internal files dir when no app-specific external dir exists
            file = context.getExternalFilesDir(folderName) ?: let {
                Environment.getExternalStorageDirectory()?.let {
                    // A trailing separator is removed first so that a root such as "/x/pkg/" still
                    // matches the package-name suffix check below.
                    var rootPath = it.path
                    if (rootPath.endsWith(File.separator)) {
                        rootPath = rootPath.removeSuffix(File.separator)
                    }
                    // This is a plain string suffix test, not a path-segment test.
                    if (rootPath.endsWith(context.packageName)) {
                        File(it, folderName ?: "")
                    } else {
                        File(context.filesDir, folderName ?: "")
                    }
                } ?: File(context.filesDir, folderName ?: "")
            }
        } else {
            try {
                val hashMap: HashMap<String, String> = HashMap()
                hashMap[archname] = Environment.getExternalStorageState()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With storage unmounted or read-only, files go under internal storage.
            file = File(context.filesDir, folderName ?: "")
        }
        return file
    }

}
