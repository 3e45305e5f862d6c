/*
 * A plain string join; createTime is neither parsed nor checked.
 */
package app.project

/**
 * Display names of new projects: the prefix followed by the creation date and time.
 */
object ProjectNameGenerator {

    /**
     * createTime is "yyyy-MM-dd HH:mm:ss"; the name keeps its date and minutes.
     */
    fun generateProjectName(prefix: String, createTime: String): String {
        // take(16) keeps "yyyy-MM-dd HH:mm" and drops ":ss".
        return prefix + createTime.take(16)
    }
}
