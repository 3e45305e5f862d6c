package analytics

/**
 * Stand-in for the vendor analytics SDK's switch (the SDK itself is not in the build): it keeps
 * whether collecting is allowed; nothing is sent anywhere.
 */
object AnalyticHelper {

    @Volatile
    var enabled = false
        private set

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
