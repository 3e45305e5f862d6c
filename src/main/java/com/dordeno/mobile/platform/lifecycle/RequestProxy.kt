/*
 * Holds Rx requests back while the app is in the background and releases them when it returns to
 * the foreground. On subscription, each wrapped Observable or Single checks the volatile
 * isForeground flag. If the flag is set, the source is subscribed at once; otherwise its emitter
 * and source are queued as an EmitterWrapper. registerForegroundObserver must be called for the
 * flag ever to become true, and until then every wrapped request waits in the queue. The
 * foreground callback sets the flag and drains the queue, and subscribeWrapper forwards each
 * source's events to its waiting emitter.
 */
package com.dordeno.mobile.platform.lifecycle

import androidx.lifecycle.ProcessLifecycleOwner
import app.infocache.CacheHelper
import app.infocache.CacheModel
import com.dordeno.mobile.platform.httpcore.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentLinkedQueue

class RequestProxy {

    //前台状态标志位
    //IMPORTANT:为了防止多线程读写状态出现问题，所以将标记位设置为volatile类型
    @Volatile
    private var isForeground = false
    /**
     * Pending requests, kept in arrival order until the next foreground callback drains them.
     */
    private val forConsumeEmitterList = ConcurrentLinkedQueue<EmitterWrapper<out BaseResponse>>()

    fun registerForegroundObserver() {
        // The lifecycle observer is added on the main thread, so registration happens after this
        // method returns.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect {
            val observer =object: ForegroundRequestObserver {
                override fun onAppForeground() {
                    isForeground = true
                    // The flag is set before draining, so requests subscribed during the drain go
                    // straight through instead of into the queue. A wrapper that throws is skipped
                    // so that the rest still drain.
                    while (!forConsumeEmitterList.isEmpty()) {
                        try {
                            val wrapper = forConsumeEmitterList.poll()
                            subscribeWrapper(wrapper)
                        } catch (ignored: Exception) {}
                    }
                }
                override fun onAppBackground() {
                    isForeground = false
                }
            }
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }
    }

    /**
     * While a request is queued, the emitter stays open, so the subscriber sees no events until
     * the source is subscribed during a later drain.
     */
    private fun <T : BaseResponse> dispatchObservable(emitter: ObservableEmitter<T>, observable: Observable<T>) {
        if (!isForeground) {
            forConsumeEmitterList.add(
                    EmitterWrapper(
                            Pair(emitter, Observable.just(true)
                                    .flatMap(ConstantObservableFunction(observable)))
                    )
            )
        } else {
            subscribeWrapper(
                    EmitterWrapper(
                            Pair(emitter, observable)
                    )
            )
        }
    }

    /**
     * Makes the same choice as dispatchObservable, but for Single sources.
     */
    private fun <T : BaseResponse> dispatchSingle(emitter: SingleEmitter<T>, single: Single<T>) {
        if (!isForeground) {
            forConsumeEmitterList.add(
                    EmitterWrapper<T>(
                            singlePair = Pair<SingleEmitter<T>, Single<T>>(
                                    emitter, Single.just(true).flatMap { single }
                            )
                    )
            )
        } else {
            subscribeWrapper(
                    EmitterWrapper(
                            singlePair = Pair(emitter, single)
                    )
            )
        }
    }

    private fun <T : BaseResponse> wrapObservableOnSubscribe(observable: Observable<T>): Observable<T> {
        return Observable.create(ObservableOnSubscribe<T> { t -> dispatchObservable(t, observable) })
    }

    private fun <T : BaseResponse> wrapSingleOnSubscribe(single: Single<T>): Single<T> {
        val s = SingleOnSubscribe<T> { emitter: SingleEmitter<T> -> dispatchSingle(emitter, single) }
        return Single.create(s)
    }

    /**
     * By default, foreground gating is on and there is no cache model.
     */
    data class RequestModel<T> @JvmOverloads constructor(
        val registerForeground:Boolean = true,
        val cacheModel: CacheModel<T>? = null
    )

    private data class EmitterWrapper<T : BaseResponse> (
            val observablePair: Pair<ObservableEmitter<T>, Observable<T>>? = null,
            val singlePair: Pair<SingleEmitter<T>, Single<T>>? = null
    )

    /**
     * Each dispatch sets only one of the two pairs. Handing the source's Disposable to the emitter
     * means that disposing the outer subscriber also disposes the underlying request.
     */
    private fun <T : BaseResponse> subscribeWrapper(wrapper: EmitterWrapper<T>) {
        wrapper.observablePair?.apply {
            // 将请求结果转发给等待中的emitter
            second.subscribe(object : Observer<T> {
                override fun onSubscribe(d: Disposable) {
                    first.setDisposable(d)
                }

                override fun onNext(t: T) {
                    first.onNext(t)
                }

                override fun onError(e: Throwable) {
                    first.onError(e)
                }

                override fun onComplete() {
                    first.onComplete()
                }
            })
        }
        wrapper.singlePair?.apply {
            second.subscribe(object : SingleObserver<T> {
                override fun onSubscribe(d: Disposable) {
                    first.setDisposable(d)
                }

                override fun onSuccess(t: T) {
                    first.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    first.onError(e)
                }
            })
        }
    }

    @JvmOverloads
    fun <T : BaseResponse> applyRequestModel(
        requestObservable: Observable<T>, model:RequestModel<T>? = RequestModel()
    ):Observable<T> {
        // Example: with registerForeground set to false and a cache model, the raw request goes
        // straight to CacheHelper.applyCache. With a null model, requestObservable is returned
        // unchanged.
        return model?.let {
            val observable = if (it.registerForeground) wrapObservableOnSubscribe (requestObservable) else requestObservable
            // 进行缓存处理
            CacheHelper.applyCache (observable, it.cacheModel)
        }?: requestObservable
    }

    @JvmOverloads
    fun <T : BaseResponse> maybeWrapSingle(
        requestSingle: Single<T>,
        registerForeground: Boolean = true
    ): Single<T> {
        // With registerForeground set to false, the Single is returned untouched and never waits
        // for the foreground.
        return if (registerForeground) wrapSingleOnSubscribe(requestSingle) else requestSingle
    }
}
