package enums.entries

import kotlin.enums.EnumEntries

@PublishedApi
@ExperimentalStdlibApi
@SinceKotlin("1.8")
internal fun <E : Enum<E>> enumEntriesFromProvider(entriesProvider: () -> Array<E>): EnumEntries<E> {
    // The provider is not called here, only on the first read from the list.
    return EnumEntriesList(entriesProvider)
}

@PublishedApi
@ExperimentalStdlibApi
@SinceKotlin("1.8")
internal fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    val list = EnumEntriesList { entries }
    // Reading the size once makes the list cache the array right away
    list.size
    return list
}
