/*
 * Reads strings, colours, drawables and other resources through the application object from
 * getApp(), and converts dp and sp to pixels and KB or MB to bytes. The top-level screen size and
 * status-bar values are computed once, when this file's class is initialised, and keep those
 * values afterwards.
 */
@file:JvmName("DimensKt")

package ktx.util

import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * With no arguments it uses the plain getString, so a literal % in the text is not parsed as a
 * format specifier.
 */
fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String {
    if (formatArgs.isEmpty()) {
        return getApp().resources.getString(resId)
    }
    return getApp().resources.getString(resId, *formatArgs)
}

val screenWidth = getApp().resources.displayMetrics.widthPixels
val screenHeight = getApp().resources.displayMetrics.heightPixels
val statusHeight = getStatusBarHeight()

fun spToPx(sp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getApp().resources.displayMetrics)
}

fun dpToPx(dp: Float): Float {
    return dp * getApp().resources.displayMetrics.density
}

fun dpToPxInt(dp: Float): Int {
    // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 1.5dp at
    // density 3 gives 4.5 + 0.5, which is 5 px.
    return (dpToPx(dp) + 0.5f).toInt()
}

fun dpIntToPx(dp: Int): Int {
    return dpToPxInt(dp.toFloat())
}

fun spToPxInt(sp: Float): Int {
    return (spToPx(sp) + 0.5f).toInt()
}

fun spIntToPx(sp: Int): Int {
    return spToPxInt(sp.toFloat())
}

/**
 * An unknown identifier makes getDimensionPixelSize throw, which is caught so that 0 is returned.
 */
fun getStatusBarHeight(): Int {
    try {
        val resources = getApp().resources
        val resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    } catch (e: Exception) {
    }
    return 0
}

fun getBooleanRes(@BoolRes resId: Int): Boolean = getApp().resources.getBoolean(resId)

fun getDrawableRes(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(getApp(), resId)

@ColorInt
fun getColorRes(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(getApp(), resId)
}

fun getIntegerRes(@IntegerRes resId: Int) = getApp().resources.getInteger(resId)

/**
 * Shifting left by 10 multiplies by 1024. The value is widened to Long first so large counts don't
 * overflow Int.
 */
fun intKbToBytes(kb: Int) = kb.toLong() shl 10

fun kbToBytes(kb: Long) = kb shl 10

fun intMbToBytes(mb: Int) = mb.toLong() shl 10 shl 10

fun mbToBytes(mb: Long) = mb shl 10 shl 10
