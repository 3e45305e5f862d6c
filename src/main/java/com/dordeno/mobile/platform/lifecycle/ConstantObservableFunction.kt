/*
 * Turns a fixed Observable into a flatMap function, so that a Boolean trigger stream switches to
 * that Observable.
 */
package com.dordeno.mobile.platform.lifecycle

import com.dordeno.mobile.platform.httpcore.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ConstantObservableFunction<T : BaseResponse>(private val observable: Observable<T>) : Function<Boolean,
        ObservableSource<out T>> {
    /**
     * Ignores the Boolean and returns the same Observable on each call.
     */
    override fun apply(t: Boolean): ObservableSource<out T> {
        return observable
    }
}
