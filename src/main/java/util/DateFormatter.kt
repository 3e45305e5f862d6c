package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a time in milliseconds as a local date ("2024-05-01") or date and time
 * ("2024-05-01 13:45:00").
 */
object DateFormatter {

    @JvmStatic
    fun formatDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))

    @JvmStatic
    fun formatDateTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(time))
}
