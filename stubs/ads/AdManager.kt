package ads

/**
 * Stand-in for the ad SDK: there is no ad network here; initialising only records that it ran.
 */
object AdManager {

    @Volatile
    var initialized = false
        private set

    fun initialize() {
        initialized = true
    }
}
