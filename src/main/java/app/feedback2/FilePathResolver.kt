/*
 * Turns Android content and file URIs, such as those returned by a picker intent, into
 * ResolvedFile records that hold the original URI, a filesystem path and an integer file type
 * code. resolveClipData sends each picked item, or a single output URI, through resolveFilePath.
 * That method branches on the URI scheme, the API level and the document provider authority.
 * Provider branches either read the provider's _data column or rebuild a path under external
 * storage or Downloads, and pathWithin rejects relative parts that leave the base directory.
 * Several branches cast the Context to Activity, so callers must pass an Activity.
 */
package app.feedback2

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.BaseColumns
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.io.IOException

object FilePathResolver {
    // Maps a MIME type (or, failing that, a font file extension) to a file type code; -1 when unknown.
    fun resolveMediaType(mimeType: String?, path: String): Int {
        // A null or empty MIME returns -1 before the extension check is reached, so a .ttf path
        // with no MIME still gets -1. The font-extension fallback runs only when a MIME is present
        // but belongs to none of the sets.
        if (TextUtils.isEmpty(mimeType)) return -1
        else if (MediaTypeSets.audioTypes().contains(mimeType)) {
            return 5
        } else if (MediaTypeSets.imageTypes().contains(mimeType)) {
            return 1
        } else if (MediaTypeSets.videoTypes().contains(mimeType)) {
            return 2
        } else if (MediaTypeSets.fontTypes().contains(mimeType)) {
            return 6
        } else if (isFontFile(path)) {
            return 6
        }
        return -1
    }
    fun resolveFilePath(context: Context, uri: Uri): ResolvedFile? {
        var resolvedFile: ResolvedFile? = null
        // Document URIs need API 19 calls. Content URIs on older devices fall to the else branch,
        // which queries _data directly.
        if ("content" == uri.scheme && Build.VERSION.SDK_INT >= 19) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Document IDs have the form "type:rest", for example
                    // "primary:Download/a.pdf", where split[1] is the path relative to the volume
                    // root.
                    val split = docId.split(":")
                    val type = split[0]
                    // Only the primary volume is mapped. Any other volume ID leaves the result
                    // null.
                    if ("primary" == type) {
                        // For example, base /storage/emulated/0 with "Download/a.pdf" gives
                        // /storage/emulated/0/Download/a.pdf. A relative part such as "../x"
                        // resolves outside the base, so pathWithin returns null and no file
                        // results.
                        val path = pathWithin(Environment.getExternalStorageDirectory().absolutePath, split[1])
                        if (path != null) {
                            resolvedFile =
                                ResolvedFile(uri, path, resolveMediaType(queryMimeType(uri, context as Activity), path))
                        }
                    }
                } else if (isDownloadsDocument(uri)) {
                    resolvedFile = resolveDownloadsDocument(uri, context as Activity)
                } else if (isMediaDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":")
                    val type = split[0]
                    var contentUri: Uri? = null
                    // If the media kind is none of video, audio or image, contentUri stays null.
                    // No query runs and nothing is returned, so the default 4 is never used in a
                    // result.
                    var fileType = 4
                    when (type) {
                        "video" -> {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            fileType = 2
                        }

                        "audio" -> {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            fileType = 5
                        }

                        "image" -> {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            fileType = 1
                        }
                    }
                    // The part after the colon in the document ID is matched against the media
                    // table's _id column.
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    val path: String? = if (contentUri != null) queryDataPath(
                        context,
                        contentUri,
                        selection,
                        selectionArgs
                    ) else null
                    if (path != null) resolvedFile = ResolvedFile(uri, path, fileType)
                }
            } else resolvedFile = resolveFromQuery(uri, context as Activity)
        } else {
            var path: String? = null
            if ("file" == uri.scheme) {
                path = uri.path
                // queryMimeType still asks the content resolver about a file URI. If that yields
                // null, resolveMediaType returns -1, even for a font extension.
                if (!TextUtils.isEmpty(path)) resolvedFile =
                    ResolvedFile(uri, path!!, resolveMediaType(queryMimeType(uri, context as Activity), path))
            }
            // Before API 19, both a path and a MIME must be non-empty before a result is built.
            if ("content" == uri.scheme && Build.VERSION.SDK_INT < 19) {
                val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA, "mime_type"), null, null, null)
                var mime: String? = null
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        val mimeIndex = cursor.getColumnIndex("mime_type")
                        if (pathIndex > -1) path = cursor.getString(pathIndex)
                        if (mimeIndex > -1) mime = cursor.getString(mimeIndex)
                    }
                    if (!TextUtils.isEmpty(mime) && !TextUtils.isEmpty(path)) {
                        resolvedFile = ResolvedFile(uri, path!!, resolveMediaType(mime, path))
                    }
                    cursor.close()
                }
            }
        }
        return resolvedFile
    }
    fun resolveClipData(clipData: ClipData?, outputFileUri: Uri?, act: Activity): MutableList<ResolvedFile>? {
        val resolvedFiles = ArrayList<ResolvedFile>()
        if (clipData == null && outputFileUri == null) {
            return resolvedFiles
        }
        // Clip items take precedence, and the output URI is consulted only when there are none.
        // Items that resolve to null are dropped, so the list can be shorter than itemCount. An
        // empty list, never null, is returned when nothing resolves.
        if (clipData != null && clipData.itemCount > 0) {
            val count = clipData.itemCount - 1
            for (i in 0..count) {
                val item = clipData.getItemAt(i)
                val uri = item.uri
                val resolvedFile = resolveFilePath(act, uri)
                if (resolvedFile != null) {
                    resolvedFiles.add(resolvedFile)
                }
            }
        } else if (outputFileUri != null) {
            val resolvedFile = resolveFilePath(act, outputFileUri)
            if (resolvedFile != null) {
                resolvedFiles.add(resolvedFile)
            }
        }
        return resolvedFiles
    }
    /**
     * Returns the _data value of the first matching row. It returns null when there is no row or
     * on any exception, and the cursor is closed in finally either way.
     */
    private fun queryDataPath(context: Context, contentUri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(contentUri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return null
    }
    /**
     * Both paths are canonicalized, which collapses ".." segments and symlinks, but the original
     * joined string is what gets returned. The appended separator stops "/base2/x" from counting
     * as inside "/base". An IOException during canonicalization yields null.
     */
    private fun pathWithin(base: String, relative: String): String? {
        val path = "$base/$relative"
        return try {
            val baseDir = File(base).canonicalFile
            val target = File(path).canonicalFile
            if (target == baseDir || target.path.startsWith(baseDir.path + File.separator)) path else null
        } catch (e: IOException) {
            null
        }
    }
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
    /**
     * Only all-lowercase or all-uppercase extensions match, so a mixed-case ending such as ".Ttf"
     * returns false.
     */
    private fun isFontFile(path: String): Boolean {
        return path.endsWith(".ttf") || path.endsWith(".otf") || path.endsWith(".woff") || path.endsWith(".ttc") || path.endsWith(
            ".TTF"
        ) || path.endsWith(".OTF") || path.endsWith(".WOFF") || path.endsWith(".TTC")
    }
    /**
     * Only the mime_type column is read from the first row. An empty cursor or a missing column
     * makes getString throw, and the exception is caught and logged, so the method returns null.
     */
    fun queryMimeType(data: Uri, act: Activity): String? {
        var cursor: Cursor? = null
        var result: String? = null
        try {
            val projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                "mime_type",
                BaseColumns._ID
            )
            cursor = act.contentResolver.query(data, projection, null, null, null)
            if (cursor == null) {
                return result
            }
            cursor.moveToFirst()
            val mimeTypeIndex = cursor.getColumnIndex(projection[2])
            result = cursor.getString(mimeTypeIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return result
    }
    /**
     * The _data value is read only when a mime_type column exists. Any exception returns null at
     * once, while finally still closes the cursor, and an empty path also gives null.
     */
    fun resolveFromQuery(data: Uri, act: Activity): ResolvedFile? {
        var path: String? = null
        var cursor: Cursor? = null
        var mime: String? = null
        try {
            val projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                "mime_type",
                BaseColumns._ID
            )
            cursor = act.contentResolver.query(data, projection, null, null, null)
            if (cursor != null) {
                cursor.moveToFirst()
                val dataIndex = cursor.getColumnIndex(projection[0])
                val mimeTypeIndex = cursor.getColumnIndex(projection[2])
                if (mimeTypeIndex >= 0) {
                    mime = cursor.getString(mimeTypeIndex)
                    path = cursor.getString(dataIndex)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            cursor?.close()
        }
        if (TextUtils.isEmpty(path)) return null
        val type = resolveMediaType(mime, path!!)
        return ResolvedFile(data, path, type)
    }
    /**
     * A missing display name or mime_type column returns null from inside try, with finally still
     * closing the cursor. Other exceptions are only logged, and whatever fields were read before
     * the failure are still used below.
     */
    fun resolveDownloadsDocument(data: Uri, act: Activity): ResolvedFile? {
        var path: String? = null
        var fileName: String? = null
        var cursor: Cursor? = null
        var mime: String? = null
        try {
            val projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                "mime_type",
                BaseColumns._ID
            )
            cursor = act.contentResolver.query(data, projection, null, null, null)
            if (cursor == null) {
                return null
            }
            cursor.moveToFirst()
            var columnIndex = cursor.getColumnIndex(projection[0])
            path = cursor.getString(columnIndex)
            columnIndex = cursor.getColumnIndex(projection[1])
            if (columnIndex < 0) {
                return null
            }
            fileName = cursor.getString(columnIndex)
            columnIndex = cursor.getColumnIndex(projection[2])
            if (columnIndex < 0) {
                return null
            }
            mime = cursor.getString(columnIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // When _data is empty, the display name is joined to the public Downloads directory. For
        // example, "report.pdf" becomes <Downloads>/report.pdf, and a name such as "../x" is
        // rejected by pathWithin.
        if (TextUtils.isEmpty(path) && fileName != null) {
            path = pathWithin(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).absolutePath, "$fileName"
            )
        }
        var resolvedFile: ResolvedFile? = null
        // A null path, whether from the provider or from a pathWithin rejection, gives a null
        // result. Otherwise the type comes from the provider's MIME and the path.
        if (path != null) {
            val type = resolveMediaType(mime, path)
            resolvedFile = ResolvedFile(data, path, type)
        }
        return resolvedFile
    }
}
