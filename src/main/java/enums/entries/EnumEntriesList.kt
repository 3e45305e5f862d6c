/*
 * A read-only list of an enum's constants, backed by an array that a provider function supplies.
 * Every member reads the array through entriesArray, which calls the provider on first use and
 * keeps the result in a volatile field. Membership and index lookups do not scan the array: they
 * check whether the slot at the element's ordinal holds that same constant. On serialization, the
 * list is replaced by a proxy built from the array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE", "SEALED_INHERITOR_IN_DIFFERENT_MODULE")

package enums.entries

import java.io.Serializable
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy

@ExperimentalStdlibApi
@SinceKotlin("1.8")
internal class EnumEntriesList<T : Enum<T>>(
    private val entriesProvider: () -> Array<T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    /**
     * Volatile, so an array stored by one thread is seen by other threads.
     */
    @Volatile
    private var cachedEntries: Array<T>? = null

    private fun writeReplace(): Any {
        return EnumEntriesSerializationProxy(entriesArray())
    }

    override val size: Int
        get() = entriesArray().size

    override fun contains(element: T): Boolean {
        // An ordinal past the end gives null here, so the result is false rather than an
        // exception.
        return entriesArray().getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): T {
        val entries = entriesArray()
        // Throws IndexOutOfBoundsException when index is negative or not below the array size.
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        val target = entriesArray().getOrNull(ordinal)
        return if (target !== element) -1 else ordinal
    }

    override fun lastIndexOf(element: T): Int {
        // Each constant appears once, so its last index is the same as its first.
        return indexOf(element)
    }

    // Asks the provider only once and keeps the array afterwards
    private fun entriesArray(): Array<T> {
        val entries = cachedEntries
        if (entries != null) {
            return entries
        }
        val loaded = entriesProvider()
        cachedEntries = loaded
        return loaded
    }
}
