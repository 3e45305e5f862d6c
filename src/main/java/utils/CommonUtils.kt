package utils

import android.content.Context
import java.util.Locale

object CommonUtils {

    /** A duration in milliseconds as m:ss, or h:mm:ss from one hour on. */
    fun formatDuration(durationMs: Long): String {
        val totalSeconds = durationMs.coerceAtLeast(0) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

    /** The language of the context's configuration as a tag such as "en" or "zh-TW". */
    @JvmStatic
    fun getLanguage(context: Context): String {
        val locale = context.resources.configuration.locales[0]
        return if (locale.country.isEmpty()) locale.language else "${locale.language}-${locale.country}"
    }
}
