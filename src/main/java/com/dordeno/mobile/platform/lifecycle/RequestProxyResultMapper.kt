/*
 * Matches RxJava's flatMap mapper signature, so a chain that emits a Boolean can carry on with the
 * held Single whatever the flag is.
 */
package com.dordeno.mobile.platform.lifecycle

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * @Description : 忽略Boolean参数，直接返回原请求
 */
class RequestProxyResultMapper<T, R>(private val t: Single<T>) :
    Function<Boolean, SingleSource<out T>> {
    override fun apply(it: Boolean): SingleSource<out T> {
        return t
    }
}
