/*
 * Both switches go through isAppDebug, which returns the build's DEBUG flag on every call. The
 * shared Config instance answers the time and enabled checks from that flag.
 */
package config

import android.content.Context
import com.welvilio.face.base.service.common.MdDevelopService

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

    /**
     * Keeps the develop config that OpenDevelopAct is given, as it comes, in the develop
     * preferences for the next start; written at once because the process ends right after.
     */
    fun applyEncryptText(context: Context, encryptText: String) {
        context.getSharedPreferences(MdDevelopService.spFileName, Context.MODE_PRIVATE)
            .edit().putString("encryptText", encryptText).commit()
    }

    class Config {
        fun isTimeEnabled(): Boolean = isAppDebug

        /** Whether the develop-only service decorators (FeatureEnabledCondition) apply: a debug build. */
        fun isEnabled(): Boolean = isAppDebug
    }
}
