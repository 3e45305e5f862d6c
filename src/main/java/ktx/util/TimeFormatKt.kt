/*
 * Formats millisecond durations as "mm:ss" or "ss:00" text. Long.format picks the formatter by
 * matching its argument against the two constants and throws IllegalStateException for any other
 * string.
 */
package ktx.util

const val FORMAT_MINUTES = "mm:ss"
const val FORMAT_SECONDS = "ss:00"

fun formatMinutesSeconds(milliSeconds: Long): String {
    // Leftover milliseconds are dropped and minutes are not capped, e.g. 3,725,000 ms gives 62:05.
    val seconds = milliSeconds / 1000
    val sec = seconds % 60
    val m = seconds / 60

    val sb = StringBuilder()
    if (m < 10) {
        sb.append(0);
    }
    sb.append(m);
    sb.append(":");
    if (sec < 10) {
        sb.append(0);
    }
    return sb.append(sec).toString()
}

fun formatSecondsOnly(milliSeconds: Long): String {
    val seconds = milliSeconds / 1000
    val sb = StringBuilder()
    if (seconds < 10) {
        sb.append(0);
    }
    return sb.append(seconds).append(":00").toString()
}

fun Long.format(format: String): String {
    return when (format) {
        FORMAT_MINUTES -> formatMinutesSeconds(this)
        FORMAT_SECONDS -> formatSecondsOnly(this)
        else -> throw IllegalStateException("not support")
    }
}
