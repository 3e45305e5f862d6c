/*
 * A single regex pass over the text after the leading "P" adds up every part it finds.
 */
package app.parse

/**
 * Reads the store's billing periods: ISO 8601 durations such as "P3D", "P1W", "P1M" or "P1Y".
 */
object BillingPeriodParser {

    /**
     * Each match is a count followed by one of Y, M, W or D; other letters in the text are
     * skipped.
     */
    private val PERIOD_PART = Regex("(\\d+)([YMWD])")

    /**
     * The number of days a billing period lasts, a month counted as 30 days and a year as 365;
     * 0 for an empty or unreadable period.
     */
    @JvmStatic
    fun billingPeriodToDays(billingPeriod: String?): Int {
        if (billingPeriod.isNullOrEmpty() || !billingPeriod.startsWith("P")) return 0
        var days = 0
        // "P1Y2M10D" gives 365 + 60 + 10 = 435 days, and "P1W" gives 7.
        for (part in PERIOD_PART.findAll(billingPeriod.substring(1))) {
            val count = part.groupValues[1].toInt()
            days += when (part.groupValues[2]) {
                "Y" -> count * 365
                "M" -> count * 30
                "W" -> count * 7
                else -> count
            }
        }
        return days
    }
}
