/*
 * Extension functions over RxJava 2 types that fix a scheduler, a time unit or a pair of
 * callbacks, so call sites don't have to repeat them. The scheduling helpers wrap subscribeOn and
 * observeOn with either the io pool or the Android main thread. The timing helpers fix
 * milliseconds or seconds for timeout and delay. The subscribe helpers pass both callbacks through
 * adapters into subscribe and return its Disposable. No state is shared: each helper returns a new
 * stream or a Disposable, so a chain reads subscribe-on, observe-on, then subscribe.
 */
package ktx.util

import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * The caller must keep or dispose the returned Disposable. Success and error each reach exactly
 * one of the two callbacks, never both.
 */
fun <T : Any> Single<T>.subscribeSingleIgnoreError(onError: (Throwable) -> Unit = NoOpFailureConsumer, onSuccess: (T) -> Unit = NoOpItemConsumer): Disposable {
   return this.subscribe(ConsumerAdapter(onSuccess), ConsumerAdapter(onError))
}

/**
 * In RxJava only the subscribeOn nearest the source takes effect. Applying a second scheduling
 * helper of this kind further down a chain does not move the upstream work again.
 */
fun Completable.subscribeCompletableOnIoThread(): Completable = this.subscribeOn(Schedulers.io())

fun <T> Flowable<T>.subscribeFlowableOnIoThread(): Flowable<T> = this.subscribeOn(Schedulers.io())

fun <T> Maybe<T>.subscribeMaybeOnIoThread(): Maybe<T> = this.subscribeOn(Schedulers.io())

fun <T> Observable<T>.subscribeObservableOnIoThread() = this.subscribeOn(Schedulers.io())

fun <T> Single<T>.subscribeSingleOnIoThread(): Single<T> = this.subscribeOn(Schedulers.io())

/**
 * Upstream subscription work runs on the Android main thread, so blocking sources placed before
 * this call block the UI.
 */
fun Completable.subscribeCompletableOnMainThread(): Completable = this.subscribeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.subscribeFlowableOnMainThread(): Flowable<T> = this.subscribeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.subscribeMaybeOnMainThread(): Maybe<T> = this.subscribeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.subscribeObservableOnMainThread() = this.subscribeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.subscribeSingleOnMainThread(): Single<T> = this.subscribeOn(AndroidSchedulers.mainThread())

/**
 * If the Completable does not finish within the window, it fails with a TimeoutException. For
 * example, 500 gives half a second. The timer runs on RxJava's computation scheduler.
 */
fun Completable.timeoutCompletableMillis(timeout: Long) = this.timeout(timeout, TimeUnit.MILLISECONDS)

/**
 * For Flowable and Observable the window applies to each gap between items, not to the whole
 * stream. With 300, items at 0 and 250 ms pass, and a third item missing until 600 ms triggers the
 * error.
 */
fun <T> Flowable<T>.timeoutFlowableMillis(timeout: Long) = this.timeout(timeout, TimeUnit.MILLISECONDS)

fun <T> Maybe<T>.timeoutMaybeMillis(timeout: Long) = this.timeout(timeout, TimeUnit.MILLISECONDS)

fun <T> Observable<T>.timeoutObservableMillis(timeout: Long) = this.timeout(timeout, TimeUnit.MILLISECONDS)

fun <T> Single<T>.timeoutSingleMillis(timeout: Long) = this.timeout(timeout, TimeUnit.MILLISECONDS)

/**
 * A value of 2 here equals 2000 in the millisecond variant.
 */
fun Completable.timeoutCompletableSeconds(timeout: Long) = this.timeout(timeout, TimeUnit.SECONDS)

fun <T> Flowable<T>.timeoutFlowableSeconds(timeout: Long) = this.timeout(timeout, TimeUnit.SECONDS)

fun <T> Maybe<T>.timeoutMaybeSeconds(timeout: Long) = this.timeout(timeout, TimeUnit.SECONDS)

fun <T> Observable<T>.timeoutObservableSeconds(timeout: Long) = this.timeout(timeout, TimeUnit.SECONDS)

fun <T> Single<T>.timeoutSingleSeconds(timeout: Long) = this.timeout(timeout, TimeUnit.SECONDS)

/**
 * The overload used does not delay errors, so only completion is shifted by the given time.
 */
fun Completable.delayCompletableMillis(delay: Long) = this.delay(delay, TimeUnit.MILLISECONDS)

/**
 * Each item from target is forwarded to this subject. Errors from target are swallowed by the
 * empty handler, and completion is not forwarded either, so the subject stays open after target
 * ends. Disposing the result stops the forwarding.
 */
infix fun <T : Any> Subject<T>.pipeToObserver(target: Observable<T>): Disposable {
    return target.subscribe({ this.onNext(it) }, { })
}

/**
 * Every item is shifted by the same amount. Items at 0 and 100 ms with a delay of 250 arrive at
 * 250 and 350 ms.
 */
fun <T> Flowable<T>.delayFlowableMillis(delay: Long) = this.delay(delay, TimeUnit.MILLISECONDS)

fun <T> Maybe<T>.delayMaybeMillis(delay: Long) = this.delay(delay, TimeUnit.MILLISECONDS)

fun <T> Observable<T>.delayObservableMillis(delay: Long) = this.delay(delay, TimeUnit.MILLISECONDS)

fun <T> Single<T>.delaySingleMillis(delay: Long) = this.delay(delay, TimeUnit.MILLISECONDS)

fun Completable.delayCompletableSeconds(delay: Long) = this.delay(delay, TimeUnit.SECONDS)

fun <T> Flowable<T>.delayFlowableSeconds(delay: Long) = this.delay(delay, TimeUnit.SECONDS)

fun <T> Maybe<T>.delayMaybeSeconds(delay: Long) = this.delay(delay, TimeUnit.SECONDS)

fun <T> Observable<T>.delayObservableSeconds(delay: Long) = this.delay(delay, TimeUnit.SECONDS)

fun <T> Single<T>.delaySingleSeconds(delay: Long) = this.delay(delay, TimeUnit.SECONDS)

// Marks a subscription whose result is deliberately not kept.
fun Disposable.ignoreCheckResult() = Unit

/**
 * observeOn only moves what happens downstream of this call, unlike subscribeOn, which moves the
 * source's work.
 */
fun Completable.observeCompletableOnIoThread(): Completable = this.observeOn(Schedulers.io())

fun <T> Flowable<T>.observeFlowableOnIoThread() = this.observeOn(Schedulers.io())

fun <T> Maybe<T>.observeMaybeOnIoThread(): Maybe<T> = this.observeOn(Schedulers.io())

fun <T> Observable<T>.observeObservableOnIoThread() = this.observeOn(Schedulers.io())

fun <T> Single<T>.observeSingleOnIoThread(): Single<T> = this.observeOn(Schedulers.io())

/**
 * Callbacks placed after this run on the main thread, where UI updates are allowed.
 */
fun Completable.observeCompletableOnMainThread(): Completable = this.observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.observeFlowableOnMainThread() = this.observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.observeMaybeOnMainThread(): Maybe<T> = this.observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.observeObservableOnMainThread() = this.observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.observeSingleOnMainThread(): Single<T> = this.observeOn(AndroidSchedulers.mainThread())

/**
 * Completable's subscribe takes an Action for completion, so onSuccess goes through
 * RunnableAdapter rather than ConsumerAdapter.
 */
fun Completable.subscribeCompletableIgnoreError(onError: (Throwable) -> Unit = NoOpExceptionConsumer, onSuccess: () -> Unit = NoOpAction): Disposable {
    return this.subscribe(RunnableAdapter(onSuccess), ConsumerAdapter(onError))
}

/**
 * With no completion callback, the end of the stream runs no code here. This subscribe overload
 * requests items without bound.
 */
fun <T : Any> Flowable<T>.subscribeFlowableIgnoreError(onError: (Throwable) -> Unit = NoOpThrowableConsumer, onSuccess: (T) -> Unit = NoOpValueConsumer): Disposable {
   return this.subscribe(ConsumerAdapter(onSuccess), ConsumerAdapter(onError))
}

/**
 * A Maybe that completes empty calls neither onSuccess nor onError.
 */
fun <T : Any> Maybe<T>.subscribeMaybeIgnoreError(onError: (Throwable) -> Unit = NoOpCauseConsumer, onSuccess: (T) -> Unit = NoOpConsumer): Disposable {
    return this.subscribe(ConsumerAdapter(onSuccess), ConsumerAdapter(onError))
}

/**
 * As with the Flowable variant, completion triggers neither callback.
 */
fun <T : Any> Observable<T>.subscribeObservableIgnoreError(onError: (Throwable) -> Unit = NoOpErrorConsumer, onSuccess: (T) -> Unit = NoOpObjectConsumer): Disposable {
    return this.subscribe(ConsumerAdapter(onSuccess), ConsumerAdapter(onError))
}
