/*
 * Forwards every Observer event of a BaseResponse stream to `holder.observers.first`, and hands
 * the subscription's disposable to that target's `b` method in place of an onSubscribe call.
 */
package com.dordeno.mobile.platform.lifecycle

import com.dordeno.mobile.platform.httpcore.BaseResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class RequestProxyObserver(private val holder: RequestProxy.ObserverHolder) : Observer<BaseResponse> {

    override fun onNext(t: BaseResponse) {
        holder.observers.first.onNext(t)
    }

    override fun onComplete() {
        holder.observers.first.onComplete()
    }

    override fun onError(e: Throwable) {
        holder.observers.first.onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        holder.observers.first.b(d)
    }
}
