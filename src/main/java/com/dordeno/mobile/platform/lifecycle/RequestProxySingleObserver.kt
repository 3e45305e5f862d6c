/*
 * Relays success, error and subscription of a BaseResponse Single to
 * `holder.singleObservers.first`, and passes the disposable to that target's `b` method.
 */
package com.dordeno.mobile.platform.lifecycle

import com.dordeno.mobile.platform.httpcore.BaseResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

internal class RequestProxySingleObserver(private val holder: RequestProxy.ObserverHolder)
    : SingleObserver<BaseResponse> {

    override fun onSuccess(t: BaseResponse) {
        holder.singleObservers.first.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        holder.singleObservers.first.onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        holder.singleObservers.first.b(d)
    }
}
