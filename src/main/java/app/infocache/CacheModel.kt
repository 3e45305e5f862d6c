/*
 * Settings for one cached value: a required key and class, plus a defaulted path, lifetime,
 * strategy and compression flag.
 */
package app.infocache

import com.dordeno.mobile.platform.cache.CacheStrategy

/**
 * JvmOverloads lets Java callers leave out trailing defaulted arguments.
 */
data class CacheModel<T> @JvmOverloads constructor(

    val cacheKey: String,
    val clazz: Class<T>,

    val cachePath : String = "",
    // 30 minutes in milliseconds
    val cacheTime : Long = 30 * 60 * 1000,
    val strategy: CacheStrategy = CacheStrategy.DEFAULT,
    val compress: Boolean = true
)
