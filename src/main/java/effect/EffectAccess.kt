/*
 * Has one static helper, callable from Java as EffectAccess.getLanguage.
 */
package effect

import android.content.Context

/** Locale facts sent with server requests for effects, templates and banners. */
object EffectAccess {

    /** The app's current language code, e.g. "en" or "pt". */
    @JvmStatic
    fun getLanguage(context: Context): String {
        val locales = context.resources.configuration.locales
        // With no configured locale the code falls back to "en"; otherwise the first, preferred
        // locale decides.
        return if (locales.isEmpty) "en" else locales[0].language
    }
}
