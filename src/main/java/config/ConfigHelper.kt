package config

/**
 * Build switches the billing library reads: a debug build, and whether subscription dates are
 * shown with the time of day (only in a debug build).
 */
object ConfigHelper {

    @JvmStatic
    val isAppDebug: Boolean
        get() = commerce.BuildConfig.DEBUG

    @JvmField
    val config = Config()

    class Config {
        fun isTimeEnabled(): Boolean = isAppDebug

        /** Whether the develop-only service decorators (FeatureEnabledCondition) apply: a debug build. */
        fun isEnabled(): Boolean = isAppDebug
    }
}
