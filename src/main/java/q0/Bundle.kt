/*
 * Builds an Android Bundle from key/value pairs, choosing the typed put method by each value's
 * runtime type. Branch order matters: Bundle is tested before Parcelable, and the broad
 * Serializable case comes after the specific types and arrays, so a String reaches putCharSequence
 * rather than putSerializable. Types not matched, including version-gated ones on older API
 * levels, raise IllegalArgumentException.
 */
package q0

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
fun a(vararg pairs: Pair<String, Any?>): Bundle {
    // Capacity is the pair count; a repeated key is overwritten by the later pair.
    val bundle = Bundle(pairs.size)
    for ((key, value) in pairs) {
        when (value) {
            // A null value still creates the key, holding null.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // Object arrays are stored according to their element type
                val componentType = value.javaClass.componentType!!
                // String is tested before CharSequence so Array<String> uses putStringArray; an
                // array whose element type is only Serializable, such as Array<Int> with element
                // type Integer, is stored whole as one Serializable, and Array<Any> throws.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) ->
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    String::class.java.isAssignableFrom(componentType) ->
                        bundle.putStringArray(key, value as Array<String>)
                    CharSequence::class.java.isAssignableFrom(componentType) ->
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    Serializable::class.java.isAssignableFrom(componentType) ->
                        bundle.putSerializable(key, value as Serializable)
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            else -> {
                // IBinder needs API 18 and Size or SizeF need API 21; on older versions they fall
                // through to the exception.
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 18 && value is IBinder) {
                    bundle.putBinder(key, value)
                } else if (sdkInt >= 21 && value is Size) {
                    bundle.putSize(key, value)
                } else if (sdkInt >= 21 && value is SizeF) {
                    bundle.putSizeF(key, value)
                } else {
                    // canonicalName can be null for anonymous or local classes, which then shows
                    // as null in the message.
                    val valueType = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
    }
    return bundle
}
