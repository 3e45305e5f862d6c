/*
 * Wraps Android MediaStore content-resolver calls to query, insert and write, check, and delete
 * media rows, mostly on API 29 and above. getBaseUri turns a type string into a collection URI,
 * and findMediaUri, saveMedia and deleteMedia all start from it. An unknown type makes those
 * methods return null or a failed SaveResult before any query runs. Filters come from a
 * SelectionClause through buildSelection and selectionArgs, and both pieces are taken from the
 * same object. saveMedia uses createValues to build the row, inserts it, streams the bytes into
 * the new URI, and then issues an update.
 */
package app.media2

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.IntentSender
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/**
 * Has no fields, so its methods share no state and can be called in any order.
 */
object MediaStoreHelper {

    /**
     * 查找符合指定条件的媒体文件
     * @param uri 媒体集合的基础Uri
     * @param queryStatement 查询条件，为空时不做筛选
     *
     * E.g：
     * "_data" (文件绝对路径，支持sql查询）、
     * "_display_name"（文件名，包括后缀）
     *
     * @param projection 查询的字段列，默认为 _id
     * @param sortOrder 排列顺序,"${MediaStore.Files.FileColumns.TITLE} ASC"
     * @param context 执行上下文
     * @see MediaStore.Files.FileColumns 系统定义的, 文件数据存储系统参数
     * @return 游标
     */
    @JvmOverloads
    fun queryMedia(
        context: Context,
        uri: Uri,
        queryStatement: SelectionClause? = null,
        projection: Array<String> = arrayOf(MediaStore.Files.FileColumns._ID),//_ID
        sortOrder: String? = null
    ): Cursor? {

        // The returned cursor belongs to the caller, who must close it. findMediaUri does this
        // through use.
        val contentResolver = context.contentResolver

        // A null queryStatement leaves both the selection and its arguments null, so every row of
        // the collection matches.
        val selectionStr = queryStatement?.buildSelection()?.toString()
        val selectionArgs = queryStatement?.selectionArgs()?.toTypedArray()

        return contentResolver.query(
            uri,
            projection,
            selectionStr,
            selectionArgs,
            sortOrder
        )
    }


    /**
     * 打开指定媒体文件的URI的输出流
     * @param uri  媒体文件的URI
     * @param mode 输出流模式，默认 "w"(写)
     */
    @JvmOverloads
    @Throws(FileNotFoundException::class)
    fun openOutputStream(
        resolver: ContentResolver,
        uri: Uri,
        mode: String = "w"
    ): OutputStream? {
        // A FileNotFoundException from the resolver is not caught here. It reaches the caller, and
        // saveMedia's catch turns it into a failed result.
        return resolver.openOutputStream(uri, mode)
    }

    /**
     * 按条件查询媒体文件，返回第一条记录的Uri，查询不到时返回null
     *
     * @see MediaStore.Files.FileColumns 系统定义的, 文件数据存储系统参数
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun findMediaUri(
        context: Context,
        type: String,
        queryStatement: SelectionClause?
    ): Uri? {

        val baseUri = getBaseUri(type)
        // No query runs for an unrecognised type.
        if (baseUri == null) {
            return null
        } else {
            queryMedia(
                context, baseUri,
                queryStatement,
                arrayOf(MediaStore.Files.FileColumns._ID),
                null
            )?.use { cursor ->
                val id = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID) // 获取id
                if (id >= 0) {
                    // When nothing matches, the cursor has no first row and the method returns
                    // null.
                    if (!cursor.moveToFirst()) {
                        return null
                    }
                    // Only the first matching row is used, even when the selection matches
                    // several. For example, id 42 in the images collection gives that collection's
                    // URI with "/42" appended.
                    val already = cursor.getLong(id)
                    return ContentUris.withAppendedId(baseUri, already)
                }
            }
        }

        // Reached when the query returns a null cursor.
        return null
    }





    /**
     * 保存文件到媒体输出流
     * @param inputStream 原始数据输入流
     * @param fileType 媒体类型：audio、image、video、download
     * @param displayName 媒体文件名
     * @param secondDir 二级目录
     * @param fullDir 相对目录，为空时按媒体类型使用默认目录
     * @param mineType 文件MIME
     *
     */
    @JvmOverloads
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveMedia(
        context: Context,
        inputStream: InputStream,
        fileType: String,
        displayName: String,
        secondDir: String? = null,
        fullDir: String? = null,
        mineType: String? = null,
        title: String? = null,
        fullPath: String? = null,
        duration: Int? = null,
        resolution: String? = null,
    ): SaveResult {

        val values = createValues(
            fileType,
            displayName,
            secondDir, fullDir, mineType, title,
            fullPath, duration, resolution
        )

        // The values are built before this check. Each early return below gives a reason string
        // instead of throwing.
        val baseUri = getBaseUri(fileType) ?: return SaveResult(false, "base uri is null")

        val resolver = context.contentResolver ?: return SaveResult(false, "resolver is null")

        val insertUri =
            resolver.insert(baseUri, values) ?: return SaveResult(
                false,
                "insert database fail"
            )

        try {
            // Both streams are closed only on the success path, the output stream by use and the
            // input stream by the explicit close. Any exception while opening or copying becomes a
            // failed result that carries the exception message.
            openOutputStream(resolver, insertUri)
                ?.use { stream ->
                    inputStream.copyTo(stream)
                }
            inputStream.close()
        } catch (e: Exception) {
            return SaveResult(false, "write file fail:" + e.message)
        }

        values.clear()

        // The update is sent with the cleared, empty value set, and an exception from it is turned
        // into a failure result.
        val updateCount = try {
            resolver.update(insertUri, values, null, null)
        } catch (e: Exception) {
            return SaveResult(false, "update database fail" + e.message)
        }
        if (updateCount < 0) {
            return SaveResult(false, "update fail:$updateCount")
        }

        return SaveResult(true, "")
    }


    /**
     * Deletes every row of the type's collection that matches queryStatement. A null statement
     * targets all rows the query returns. When a delete needs user consent, the system prompt is
     * launched with requestCode and the method still reports success.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @Throws(IntentSender.SendIntentException::class)
    fun deleteMedia(
        activity: Activity,
        fileType: String,
        requestCode: Int,
        queryStatement: SelectionClause?
    ): SaveResult {

        // Matching ids are collected first and deleted only after the cursor is closed.
        val procedure: ArrayList<Pair<Uri, String>> = arrayListOf()
        val selectionProjection = arrayOf(MediaStore.MediaColumns._ID) //这个字段代表媒体内容提供者_id

        // Each delete targets the item URI and also restricts by _ID, with the id passed as a
        // string argument.
        fun List<Pair<Uri, String>>.handle() {
            forEach { it ->
                activity.contentResolver.delete(
                    it.first,
                    "${MediaStore.MediaColumns._ID} = ?",
                    arrayOf(it.second)
                )
            }
        }

        // 基础Uri为空时返回false
        fun handleOpt(): Boolean {
            // Returns false, which the caller turns into "base uri is null", before anything is
            // queried.
            val baseUri = getBaseUri(fileType) ?: return false
            activity.contentResolver.query(
                baseUri,
                selectionProjection,
                queryStatement?.buildSelection()?.toString(),
                queryStatement?.selectionArgs()?.toTypedArray(),
                null
            )
                ?.use { cursor ->
                    val fileColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    // The cursor starts before the first row, so moveToNext visits every row,
                    // including the first.
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(fileColumn)
                        val contentUri =
                            ContentUris.withAppendedId(baseUri, id)
                        procedure.add(Pair(contentUri,id.toString()))
                    }
                }
            // This runs after use has closed the cursor. A RecoverableSecurityException here stops
            // the loop, and rows already deleted stay deleted.
            procedure.handle()
            return true
        }

        try {
            if (!handleOpt()) {
                return SaveResult(false, "base uri is null")
            }
        } catch (securityException: RecoverableSecurityException) {
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> return SaveResult(
                    false,
                    securityException?.message ?: ""
                )
                else -> {
                    // The consent screen is launched only when the exception carries an intent
                    // sender. The result arrives in the activity under requestCode.
                    securityException?.takeIf {
                        it.userAction.actionIntent.intentSender != null
                    }?.also {
                        // The call passes no fill-in intent, zero flag values and no options.
                        activity.startIntentSenderForResult(
                            it.userAction.actionIntent.intentSender,
                            requestCode,
                            null,
                            0, 0,
                            0, null
                        )
                    }
                }
            }
        }

        // Success is also returned after launching the consent screen, although the remaining rows
        // have not been deleted by this call.
        return SaveResult(true, "")
    }

    /**
     * 查询uri是否存在对应的记录
     */
    fun exists(context: Context, uri: Uri): Boolean {
        // A null projection asks for all columns. The result is true only if at least one row
        // exists, and the cursor is closed on both paths.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close()
            return true
        }
        cursor?.close()
        return false
    }

    /**
     * 获取媒体类型对应的基础Uri
     * 只能用来定位媒体类型的根地址，
     * 通常还要配合withAppendedId等方法使用，以此定位到具体的文件
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun getBaseUri(type: String): Uri? {

        // The match is exact and case-sensitive, so "Image" gives null.
        return when (type) {
            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            "download" -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
            else -> null
        }
    }


    /**
     * 创建内容对象
     * @param displayName 文件名
     * @param fullDir 相对目录，如 Documents/xxx/，为空时按媒体类型使用默认目录
     * @param mineType MIME类型
     * @see MediaStore.Downloads
     * @see MediaStore.Images.Media
     * @see MediaStore.Video.Media
     * @see MediaStore.Audio.Media
     */
    @JvmOverloads
    @RequiresApi(Build.VERSION_CODES.Q)
    fun createValues(
        type: String? = null,
        displayName: String? = null,
        secondDir: String? = null,
        fullDir: String? = null,
        mineType: String? = null,
        title: String? = null,
        fullPath: String? = null,
        duration: Int? = null,
        resolution: String? = null
    ) = ContentValues().apply {

        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)

        // 设置保存的相对目录
        if (!fullDir.isNullOrBlank()) {
            // An explicit fullDir takes precedence, and secondDir is then ignored.
            put(MediaStore.MediaColumns.RELATIVE_PATH, fullDir)
        } else if (!type.isNullOrBlank()) {
            // For example, type "audio" with secondDir "app" gives Environment.DIRECTORY_MUSIC +
            // "/app". An unknown type gives an empty base, so the path becomes "/app".
            val relatePath: String = when (type) {
                "video" -> Environment.DIRECTORY_DCIM //视频 默认媒体文件夹
                "audio" -> Environment.DIRECTORY_MUSIC //音乐 默认音乐文件夹
                "image" -> Environment.DIRECTORY_DCIM //图片 默认媒体文件夹
                "download" -> Environment.DIRECTORY_DOWNLOADS //下载 默认下载文件夹
                else -> ""
            }
            // secondDir 非空时拼接在默认目录之后
            val path = if (secondDir.isNullOrBlank()) relatePath else "$relatePath/$secondDir"
            put(MediaStore.MediaColumns.RELATIVE_PATH, path)
        }

        // The DATA path is stored only when it is non-blank. Duration and resolution are likewise
        // stored only when they are non-null.
        if (!fullPath.isNullOrBlank())
            put(MediaStore.MediaColumns.DATA, fullPath) //文件绝对路径

        (duration ?: null)?.also {
            put(MediaStore.MediaColumns.DURATION,it)
        }//视频时长

        (resolution ?: null)?.also {
            put(MediaStore.MediaColumns.RESOLUTION,it)
        }//视频精度

        // The MIME type and title are put even when they are null, which stores an explicit null
        // for those columns.
        put(MediaStore.MediaColumns.MIME_TYPE, mineType) //mime类型格式
        put(MediaStore.MediaColumns.TITLE, title) //标题

        // Milliseconds are divided by 1000 to give seconds, so 5000 ms is stored as 5.
        put(
            MediaStore.MediaColumns.DATE_MODIFIED,
            System.currentTimeMillis() / 1000
        ) //修改日期处理

    }

}
