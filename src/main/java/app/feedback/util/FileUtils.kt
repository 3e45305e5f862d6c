/*
 * Copies the bytes behind a content Uri into a local file, and splits path strings into parent
 * directory, base name and extension. copyUriToFile prepares the parent directory through
 * getParentDir and ensureDirExists, then copies in 4 KB chunks and returns success as a Boolean
 * instead of throwing.
 */
package app.feedback.util

import android.content.ContentResolver
import android.net.Uri
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils {

    fun copyUriToFile(contentResolver: ContentResolver?, uri: Uri?, strDestFile: String?): Boolean {
        if (uri == null || strDestFile == null || contentResolver == null) {
            return false
        }
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        var bRet: Boolean = false
        val destFile = File(strDestFile)
        // Unless the destination is an existing directory, its parent is created first; that
        // result is ignored, so a failure shows up when the output stream opens.
        if (!destFile.exists() || !destFile.isDirectory) {
            ensureDirExists(getParentDir(strDestFile))
        }
        try {
            inputStream = contentResolver.openInputStream(uri)

            outputStream = FileOutputStream(destFile)
            val buffer = ByteArray(4096)
            var len = 0
            while (inputStream != null && inputStream.read(buffer).also { len = it } != -1) {
                outputStream.write(buffer, 0, len)
            }
            outputStream.flush()
            // bRet only becomes true after every chunk is written and flushed; any exception
            // leaves it false, and finally still closes both streams.
            bRet = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bRet
    }

    fun ensureDirExists(strPath: String?): Boolean {
        if (strPath.isNullOrEmpty()) {
            return false
        }

        val dirFile = File(strPath)

        if (!dirFile.exists() || !dirFile.isDirectory) {
            dirFile.mkdirs()
            val dirCreated = File(strPath)
            return dirCreated.exists() && dirCreated.isDirectory
        }

        return true
    }


    fun getFileExtension(fullFilePath: String?): String? {
        if (!fullFilePath.isNullOrEmpty()) {
            val dotIdx = fullFilePath.lastIndexOf('.')
            // dotIdx > 0 skips a leading dot, and the dot is kept in the result, so "b.tar.gz"
            // gives ".gz".
            if (dotIdx > 0) {
                val strRet = fullFilePath.substring(dotIdx)
                return strRet
            }
        }

        return ""
    }

    fun getFileNameWithoutExtension(fullFilePath: String?): String? {
        var fileName = File(fullFilePath).name
        if (!TextUtils.isEmpty(fileName)) {
            val index = fileName.lastIndexOf(".")
            // Only the last path segment is used, so "/x/a.b.txt" gives "a.b", and ".hidden" keeps
            // its dot.
            if (index > 0) {
                fileName = fileName.substring(0, index)
            }
        }
        return fileName
    }

    fun getParentDir(path: String): String? {
        if (!TextUtils.isEmpty(path)) {
            try {
                val pathSep = File.separator
                val lastPathSep = path.lastIndexOf(pathSep)
                if (lastPathSep > 0) {
                    // "/data/f.txt" gives "/data/", and a path whose only separator is at index 0
                    // gives "".
                    return path.substring(0, lastPathSep) + "/"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return ""
    }
}
