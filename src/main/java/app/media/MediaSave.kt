/*
 * Copies an audio file, or a video, GIF or JPG file, into the shared MediaStore under a "face"
 * subfolder of Music or DCIM, and reports a path for the saved copy. Each suspend saver builds
 * ContentValues, inserts a row through the app's content resolver, and streams the file into the
 * returned URI. On API 26+ it then reads the row's "_data" column and otherwise falls back to the
 * path it built itself. The IgnoreError wrappers turn any Exception into null, and the Blocking
 * helpers run those wrappers under runBlocking and force a non-null result. The Async functions
 * wrap the Blocking helpers in an Observable subscribed on the IO scheduler, and only the video
 * chain adds ErrorToObservable.
 */
package app.media

import android.graphics.Movie
import android.content.ContentValues
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import ktx.util.getApp
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Runs on Dispatchers.IO and returns null when the resolver cannot insert the row or open its
 * stream. Otherwise it returns the non-empty "_data" path on API 26+, else filePath. Exceptions
 * propagate to the caller.
 */
suspend fun saveAudioToSystem(file: File, displayName: String?): String? =
    withContext(Dispatchers.IO) {

        val values = ContentValues()
        // A null or empty displayName falls back to the source file's name; for example, null with
        // "a.m4a" stores "a.m4a".
        if (TextUtils.isEmpty(displayName)) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        } else {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        }

        val isGif = file.name.contains(".gif")
        val relativePath = Environment.DIRECTORY_MUSIC + "/face"
        // For "x.m4a" this gives <external storage>/Music/face/x.m4a, which is both the DATA value
        // before Q and the fallback return value.
        val filePath = Environment.getExternalStorageDirectory().path +
                File.separator + relativePath + File.separator + file.name

        // The MIME type is fixed to audio/x-m4a whatever the file's extension.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-m4a")

        // From Q, MediaStore places the file by RELATIVE_PATH; before Q the folder must exist and
        // the absolute path goes in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        } else {
            File(filePath).parentFile?.mkdirs()
            values.put(MediaStore.MediaColumns.DATA, filePath)
        }

        val contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val uri = getApp().contentResolver.insert(contentUri, values) ?: return@withContext null
        val outputStream = getApp().contentResolver.openOutputStream(uri) ?: return@withContext null
        // Both streams are closed whether or not the copy succeeds.
        outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Reads the inserted row back so the returned path is where MediaStore actually placed
            // the file, which may differ from filePath.
            val sourceCursor = getApp().contentResolver.query(uri, null, null, null)
            if (sourceCursor != null) {
                sourceCursor.moveToFirst()
                // 可能会 空指针
                val realPath = sourceCursor.getString(sourceCursor.getColumnIndex("_data"))
                sourceCursor.close()
                if (!realPath.isNullOrEmpty()) {
                    return@withContext realPath
                }
            }
        }
        return@withContext filePath
    }

/**
 * Emits the saved path once on an IO thread. A null result becomes a NullPointerException from the
 * !!, which fromCallable delivers as onError.
 */
fun saveAudioToSystemAsync(file: File, displayName: String?) =
    Observable.fromCallable { saveAudioBlocking(file, displayName) }
        .subscribeOn(Schedulers.io())


private fun saveAudioBlocking(file: File, displayName: String?) = runBlocking {
    file.saveAudioToSystemIgnoreError(displayName)!!
}


/**
 * Any Exception is printed and swallowed, so callers see null both for a failed insert and for a
 * thrown error.
 */
suspend fun File.saveAudioToSystemIgnoreError(displayName: String?): String? {
    return try {
        saveAudioToSystem(this, displayName)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 保存生成视频到系统相册
 */
suspend fun saveVideoToSystem(file: File): String? = withContext(Dispatchers.IO) {

    // The timestamps below are in seconds, as DATE_ADDED and DATE_MODIFIED expect; for example,
    // 5,432 ms becomes 5.
    val values = ContentValues()
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)

    val date_taken = (System.currentTimeMillis() / 1000)
    values.put(MediaStore.Images.Media.DATE_ADDED, date_taken)
    values.put(MediaStore.Images.Media.DATE_MODIFIED, date_taken)
    // The type is chosen by substring, so a name containing ".gif" anywhere counts, and ".gif" is
    // checked before ".jpg" in the branches below.
    val isGif = file.name.contains(".gif")
    val isJpg = file.name.contains(".jpg")
    // Duration in milliseconds from the metadata, or 0 if absent. If the retriever or toInt
    // throws, Movie decoding is tried, and 0 is used if that also fails.
    val duration = try {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(file.path)
        retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION
        )?.toInt() ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
        try {
            Movie.decodeStream(FileInputStream(file)).duration()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    try {
        values.put(MediaStore.Video.Media.DURATION, duration)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // The target is <external storage>/DCIM/face/<name>, and its parent folder is created on every
    // API level, unlike the audio saver which does so only before Q.
    val relativePath = Environment.DIRECTORY_DCIM + "/face"
    val targetFile =
        File(
            Environment.getExternalStorageDirectory(),
            relativePath + File.separator + file.name
        )
    val filePath = targetFile.absolutePath
    targetFile.parentFile?.mkdirs()

    // GIF and JPG go to the Images collection and everything else is stored as mp4 video; the
    // branches differ only in MIME type.
    if (isGif) {
        values.put(MediaStore.Video.Media.MIME_TYPE, "image/gif")
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
        } else {
            values.put(MediaStore.Video.Media.DATA, filePath)
        }
    } else if (isJpg) {
        values.put(MediaStore.Video.Media.MIME_TYPE, "image/jpg")
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
        } else {
            values.put(MediaStore.Video.Media.DATA, filePath)
        }
    } else {
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
        } else {
            values.put(MediaStore.Video.Media.DATA, filePath)
        }
    }
    val contentUri = if (isGif || isJpg) {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }
    val uri = getApp().contentResolver.insert(contentUri, values) ?: return@withContext null
    val outputStream = getApp().contentResolver.openOutputStream(uri) ?: return@withContext null
    outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }

    // Asks for a scan of the content URI; a failure here is only logged and does not stop the
    // save.
    try {
        val mediaScanIntent =
            android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data =
            uri
        getApp().sendBroadcast(mediaScanIntent)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val sourceCursor = getApp().contentResolver.query(uri, null, null, null)
        if (sourceCursor != null) {
            sourceCursor.moveToFirst()
            // 可能会 空指针
            val realPath = sourceCursor.getString(sourceCursor.getColumnIndex("_data"))
            sourceCursor.close()
            if (!realPath.isNullOrEmpty()) {
                try {

                    // Rescans the real path with the MIME type chosen above, then broadcasts it
                    // again as a file URI. Any exception is logged, and realPath is still
                    // returned.
                    if (isGif) {
                        MediaScannerConnection.scanFile(
                            getApp(),
                            arrayOf(realPath),
                            arrayOf("image/gif"),
                            null
                        )
                    } else if (isJpg) {

                        MediaScannerConnection.scanFile(
                            getApp(),
                            arrayOf(realPath),
                            arrayOf("image/jpg"),
                            null
                        )
                    } else {

                        MediaScannerConnection.scanFile(
                            getApp(),
                            arrayOf(realPath),
                            arrayOf("video/mp4"),
                            null
                        )
                    }
                    val mediaScanIntent = android.content.Intent(
                        android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                    )
                    mediaScanIntent.data =
                        android.net.Uri.fromFile(File(realPath))
                    getApp().sendBroadcast(mediaScanIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@withContext realPath
            }
        }
    }
    // Reached below API 26, when the query yields no cursor, or when "_data" is empty.
    return@withContext filePath
}

/**
 * Works like the audio variant, but errors pass through ErrorToObservable, which prints them and
 * re-emits the same error.
 */
fun saveVideoToSystemAsync(file: File) =
    Observable.fromCallable { saveVideoBlocking(file) }
        .onErrorResumeNext(ErrorToObservable)
        .subscribeOn(Schedulers.io())

private fun saveVideoBlocking(file: File) = runBlocking {
    file.saveVideoToSystemIgnoreError()!!
}

/**
 * Prints and swallows any Exception, returning null in place of a path.
 */
suspend fun File.saveVideoToSystemIgnoreError(): String? {
    return try {
        saveVideoToSystem(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
