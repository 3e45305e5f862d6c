/*
 * One process-wide instance is created eagerly in the companion. getCache hands out the live
 * HashMap, so every caller reads and changes the same entries.
 */
package projectcache

/**
 * Per-project data kept in memory by project id while the app runs; dropped when a project is
 * deleted.
 */
class ProjectCacheManager private constructor() {

    private val cache = HashMap<Long, Any>()

    fun getCache(): MutableMap<Long, Any> = cache

    companion object {
        private val instance = ProjectCacheManager()

        @JvmStatic
        fun getInstance(): ProjectCacheManager = instance
    }
}
