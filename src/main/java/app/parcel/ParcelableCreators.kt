/*
 * Reads T's static CREATOR field by reflection; a null or non-Creator value throws
 * IllegalArgumentException naming the class.
 */
package app.parcel

import android.os.Parcelable

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
    val creator = T::class.java.getDeclaredField("CREATOR").get(null) as? Parcelable.Creator<*> ?: run {
        val clazzName = T::class.simpleName
        throw IllegalArgumentException("Could not access CREATOR field in class $clazzName")
    }
    return creator as Parcelable.Creator<T>
}
