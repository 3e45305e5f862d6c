/*
 * Copies a file or directory tree from a source path into a shared public storage directory
 * (music, downloads, DCIM or a caller-named type) or into the app's external files directory. The
 * wrappers only fill in default arguments for four copy functions. Each copy function builds a
 * destination path from a base directory plus an optional suffix and passes it to the standard
 * library's copyRecursively. A null destination gives false, while copy failures surface as
 * exceptions.
 */
package app.media2

import android.content.Context
import android.os.Environment
import kotlin.jvm.JvmOverloads
import java.io.File
import java.io.FileNotFoundException

object FileExporter {

    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToMusic(srcPath: String): Boolean {
        return copyToPublicDirectory(srcPath)
    }

    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToNamedPublicDirectory(srcPath: String, name: String): Boolean {
        // Here name replaces the music directory as the type passed to
        // getExternalStoragePublicDirectory rather than becoming a subfolder.
        return copyToPublicDirectory(srcPath, name)
    }

    // secDir is appended to the destination path as given, without a separator.
    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToPublicDirectory(srcPath: String, parentDir: String = Environment.DIRECTORY_MUSIC, secDir: String? = null): Boolean {
        val destPath = Environment.getExternalStoragePublicDirectory(parentDir).absolutePath?.let { path ->
            if (secDir !== null) {
                path.plus(secDir)
            } else {
                path
            }
        }
        // A null destination path returns false without touching the source.
        return destPath?.let {
            val src = File(srcPath)
            val dest = File(it)
            // A single file copied onto an existing directory lands inside it under its own name,
            // e.g. /x/a.mp3 into Music gives Music/a.mp3. Anything else is copied onto the
            // destination path itself. With copyRecursively's defaults, an existing target raises
            // FileAlreadyExistsException and a missing source raises NoSuchFileException, so false
            // is never returned here.
            src.copyRecursively(if (src.isFile && dest.isDirectory) File(dest, src.name) else dest)
        } ?: false
    }

    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToDownloads(srcPath: String): Boolean {
        return copyToDownloadsSubfolder(srcPath)
    }

    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToDownloadsSubfolder(srcPath: String, secDir: String? = null): Boolean {
        // The base is fixed to downloads, and secDir is joined straight onto its absolute path, so
        // a subfolder needs its own leading separator.
        val destPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath?.let { path ->
            if (secDir !== null) {
                path.plus(secDir)
            } else {
                path
            }
        }
        return destPath?.let {
            val src = File(srcPath)
            val dest = File(it)
            src.copyRecursively(if (src.isFile && dest.isDirectory) File(dest, src.name) else dest)
        } ?: false
    }

    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToAppExternal(context: Context, srcPath: String): Boolean {
        return copyToAppExternalDir(context, srcPath)
    }

    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToAppExternalDir(context: Context, srcPath: String, secDir: String? = null): Boolean {
        // getExternalFilesDir(null) can return null when external storage is unavailable, which
        // leads to false below.
        val destPath = context.getExternalFilesDir(null)?.absolutePath?.let { path ->
            if (secDir !== null) {
                path.plus(secDir)
            } else {
                path
            }
        }
        return destPath?.let {
            val src = File(srcPath)
            val dest = File(it)
            src.copyRecursively(if (src.isFile && dest.isDirectory) File(dest, src.name) else dest)
        } ?: false
    }

    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToDcim(srcPath: String): Boolean {
        return copyToDcimDirectory(srcPath)
    }

    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToDcimIn(srcPath: String, parentDir: String): Boolean {
        // parentDir replaces DCIM as the public directory type instead of nesting under it.
        return copyToDcimDirectory(srcPath, parentDir)
    }

    @JvmOverloads
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyToDcimDirectory(srcPath: String, parentDir: String = Environment.DIRECTORY_DCIM, secDir: String? = null): Boolean {
        val destPath = Environment.getExternalStoragePublicDirectory(parentDir).absolutePath?.let { path ->
            if (secDir !== null) {
                path.plus(secDir)
            } else {
                path
            }
        }
        return destPath?.let {
            val src = File(srcPath)
            val dest = File(it)
            // The target rule is the same as in the other copy functions.
            src.copyRecursively(if (src.isFile && dest.isDirectory) File(dest, src.name) else dest)
        } ?: false
    }
}
