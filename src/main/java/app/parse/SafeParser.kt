/*
 * Converts strings to numbers without throwing, returning a fallback for empty or unparseable
 * input and, in the nullable variants, for null. The get* methods wrap these and fix the fallback
 * at zero. getLong and getParsedLong can disagree: for "010", getLong yields 8 through
 * decodeLongOrDefault, while getParsedLong yields 10.
 */
package app.parse

import android.text.TextUtils

object SafeParser {

    // Long.decode also accepts hex ("0x", "#") and octal (leading "0") forms
    fun decodeLongOrDefault(value: String?, fallback: Long = 0L): Long {
        if (!TextUtils.isEmpty(value)) {
            return try {
                java.lang.Long.decode(value)
            } catch (e: NumberFormatException) {
                fallback
            }
        }
        return fallback
    }

    /**
     * The parameter is non-null, unlike the Long decode and Int variants. Forms such as "1e3" and
     * "NaN" parse successfully rather than falling back.
     */
    fun parseDoubleOrDefault(value: String, fallback: Double = 0.0): Double {
        if (!TextUtils.isEmpty(value)) {
            try {
                return value.toDouble()
            } catch (e: Exception) {
            }
        }
        return fallback
    }

    fun parseFloatOrDefault(value: String, fallback: Float = 0.0f): Float {
        if (!TextUtils.isEmpty(value)) {
            try {
                return value.toFloat()
            } catch (e: Exception) {
            }
        }
        return fallback
    }

    fun parseIntOrDefault(value: String?, fallback: Int = 0): Int {
        if (!TextUtils.isEmpty(value)) {
            try {
                // isEmpty has already excluded null, so !! cannot throw here; "2147483648"
                // overflows Int and returns fallback.
                return value!!.toInt()
            } catch (e: Exception) {
            }
        }
        return fallback
    }

    fun parseLongOrDefault(value: String, fallback: Long = 0L): Long {
        if (!TextUtils.isEmpty(value)) {
            try {
                return value.toLong()
            } catch (e: Exception) {
            }
        }
        return fallback
    }

    /**
     * A zero fallback means a real "0" input cannot be told apart from a failed parse.
     */
    fun getLong(value: String?): Long {
        return decodeLongOrDefault(value)
    }

    fun getDouble(value: String): Double {
        return parseDoubleOrDefault(value)
    }

    fun getFloat(value: String): Float {
        return parseFloatOrDefault(value)
    }

    fun getInt(value: String?): Int {
        return parseIntOrDefault(value)
    }

    fun getParsedLong(value: String): Long {
        return parseLongOrDefault(value)
    }

}
