/*
 * Maps any Boolean, true or false, to the one Single given at construction and returns it
 * unchanged.
 */
package com.dordeno.mobile.platform.lifecycle

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class RequestProxySourceFunction<T, R>(private val source: Single<out T>)
    : Function<Boolean, SingleSource<out T>> {

    override fun apply(it: Boolean): SingleSource<out T> {
        return source
    }
}
