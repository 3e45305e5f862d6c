/*
 * Both paths are derived from the project path alone: the same folder, the name without extension,
 * then a fixed suffix.
 */
package projectpath

import java.io.File

/**
 * Files that the editor keeps beside a project file (`a/p.prj`): its covers
 * (`a/p_cover_<time>.jpg`, see ProjectCoverUtils.buildCoverPath) and its last preview picture.
 */
object ProjectPathUtils {

    /** The newest cover written for the project, or null when there is none. */
    @JvmStatic
    fun getCoverPath(prjUrl: String): String? {
        val file = File(prjUrl)
        val prefix = file.nameWithoutExtension + "_cover_"
        // Picks the greatest name, e.g. p_cover_200.jpg over p_cover_100.jpg. A missing folder or
        // no match gives null.
        return file.parentFile?.listFiles { f -> f.isFile && f.name.startsWith(prefix) }
            ?.maxByOrNull { it.name }?.absolutePath
    }

    /** The last preview picture of the project: `a/p_preview.jpg` for `a/p.prj`. */
    @JvmStatic
    fun getLastPreviewPicPath(prjUrl: String): String {
        val file = File(prjUrl)
        // With no parent folder, the result is the bare file name.
        return File(file.parentFile, file.nameWithoutExtension + "_preview.jpg").path
    }
}
