/*
 * Builds parameterized MediaStore selection clauses on display name, MIME type, title and relative
 * path. The named helpers only choose which filters reach buildSelection, which emits one
 * condition per non-blank value and keeps its arguments in placeholder order. append adds further
 * conditions to an existing clause. The builders require Android Q, which introduced the
 * relative-path column.
 */
package app.media2

import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmOverloads

@RequiresApi(Build.VERSION_CODES.Q)
@JvmOverloads
fun emptySelection(): SelectionClause {
    return buildSelection()
}

@RequiresApi(Build.VERSION_CODES.Q)
@JvmOverloads
fun selectionByDisplayName(displayName: String?): SelectionClause {
    return buildSelection(displayName = displayName)
}

@RequiresApi(Build.VERSION_CODES.Q)
@JvmOverloads
fun selectionByNameAndPath(displayName: String?, relativePath: String?): SelectionClause {
    return buildSelection(displayName = displayName, relativePath = relativePath)
}

@RequiresApi(Build.VERSION_CODES.Q)
@JvmOverloads
fun selectionByNameRelativePathMimeType(displayName: String?, relativePath: String?, mimeType: String?): SelectionClause {
    return buildSelection(displayName = displayName, relativePath = relativePath, mineType = mimeType)
}

@RequiresApi(Build.VERSION_CODES.Q)
@JvmOverloads
fun selectionWithTitle(displayName: String?, relativePath: String?, mimeType: String?, title: String?): SelectionClause {
    return buildSelection(displayName = displayName, relativePath = relativePath, mineType = mimeType, title = title)
}

/**
 * Pass needAddPre as true whenever the clause already has a condition, or the two run together
 * without and. The selection must hold exactly one placeholder, since one argument is added.
 */
fun SelectionClause.append(selection: String, args: String, needAddPre: Boolean) {
    selectionBuilder.append("${if (needAddPre) " and " else " "} $selection")
    selectionArgs.add(args)
}

// Every non-blank filter adds a "column <operator> ?" clause; clauses after the first are joined with "and".
@RequiresApi(Build.VERSION_CODES.Q)
@JvmOverloads
fun buildSelection(displayName: String? = null, relativePath: String? = null, mineType: String? = null, title: String? = null, isFuzzy: Boolean = false): SelectionClause {
    var needAddPre = false
    // Values are added unchanged, so like only matches patterns when the caller supplies the % or
    // _ wildcards.
    val operator = if (isFuzzy) "like" else "="
    val builder = StringBuilder()
    val args = ArrayList<String>()
    if (!displayName.isNullOrBlank()) {
        builder.append("${MediaStore.Files.FileColumns.DISPLAY_NAME} $operator ? ")
        args.add(displayName)
        needAddPre = true
    }
    if (!mineType.isNullOrBlank()) {
        builder.append("${if (needAddPre) " and " else " "}${MediaStore.Files.FileColumns.MIME_TYPE} $operator ? ")
        args.add(mineType)
        needAddPre = true
    }
    if (!title.isNullOrBlank()) {
        builder.append("${if (needAddPre) " and " else " "}${MediaStore.Files.FileColumns.TITLE} $operator ? ")
        args.add(title)
        needAddPre = true
    }
    // Relative path is appended last, so its argument follows the others. For example, name a.mp3
    // and path Music/ give DISPLAY_NAME = ?  and RELATIVE_PATH = ? with args [a.mp3, Music/].
    if (!relativePath.isNullOrBlank()) {
        builder.append("${if (needAddPre) " and " else " "}${MediaStore.Files.FileColumns.RELATIVE_PATH} $operator ? ")
        args.add(relativePath)
    }
    return SelectionClause(builder, args)
}
