/*
 * Applies a chosen locale to an activity's resources and the application's resources, and can save
 * the choice. It can also restart the app from its launch intent on a cleared task, so every
 * screen is created again.
 */
package app.audiowave

import android.app.Activity
import android.content.Context
import android.content.Intent
import subscribe.SubscribePreferences
import java.util.Locale

/**
 * The language the user picked in the app. The choice is kept in SubscribePreferences under
 * "local_language"/"local_country", which the screens read back when they start.
 */
class LocaleUtils private constructor() {

    companion object {
        /**
         * Kotlin's lazy builds the single instance on first access and is synchronized by default.
         */
        val instance: LocaleUtils by lazy { LocaleUtils() }
    }

    /**
     * Switches the resources of [context] and of the application to [locale]; with [save] the
     * choice is also stored, so it holds after a restart.
     */
    fun applyLocale(context: Context, locale: Locale, save: Boolean) {
        com.dordeno.mobile.component.utils.LocaleUtils.setLocale(context, locale)
        // The application context is switched too, so code that reads resources through it sees
        // the same language.
        com.dordeno.mobile.component.utils.LocaleUtils.setLocale(context.applicationContext, locale)
        if (save) {
            SubscribePreferences.putString("local_language", locale.language)
            SubscribePreferences.putString("local_country", locale.country)
        }
    }

    /** Starts the app again from its launcher screen on a new task and closes [activity]. */
    fun restartApp(activity: Activity) {
        // Without a launch intent the method returns and the activity stays open.
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
