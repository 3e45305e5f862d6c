/*
 * Declares a download service in which callers add, start or remove tasks identified by a tag, and
 * watch separate streams for progress, completion and failure. Each event type subclasses
 * DownloadTask and copies the wrapped task's tag, url and file, so events can be matched back to a
 * task by tag. The default methods build on those streams: observeTagsProgress averages the latest
 * progress of each tag, and observeCombinedProgress relays that average until completedTasks
 * succeeds or fails for the same tasks.
 */
package com.welvilio.face.base.service.common

import androidx.annotation.Keep
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import ktx.util.randomUuidString
import java.io.File
import java.io.IOException

@Deprecated("")
interface IDownloadService {
    @Keep
    open class DownloadTask(
        val tag: String = randomUuidString(),
        val url: String,
        val downloadTo: File
    ) {
        constructor(url: String, downloadTo: File) : this(randomUuidString(), url, downloadTo)

        /**
         * Copy constructor keeps the source tag, which is what lets the event subclasses match the
         * task they wrap.
         */
        constructor(target: DownloadTask) : this(target.tag, target.url, target.downloadTo)
    }

    @Keep
    open class DownloadCompletedTask(val task: DownloadTask) : DownloadTask(task) {
        constructor(target: DownloadCompletedTask) : this(target.task)
    }

    @Keep
    class DownloadProgressTask(val task: DownloadTask, val progress: Float) :
        DownloadTask(task)

    @Keep
    class DownloadFailTask(val task: DownloadTask, val error: DownloadFailException) :
        DownloadTask(task)

    @Keep
    class DownloadFailException(message: String? = null, cause: Throwable? = null) :
        IOException(message, cause)

    val observeProgressTasks: Observable<DownloadProgressTask>
    val observeCompletedTasks: Observable<DownloadCompletedTask>
    val observeFailedTasks: Observable<DownloadFailTask>

    fun addTask(task: DownloadTask)
    fun removeByTag(tag: String)
    fun removeTasks(tasks: List<DownloadTask>)
    fun startTask(task: DownloadTask): Single<DownloadCompletedTask>
    fun completedTasks(tasks: List<DownloadTask>): Single<List<DownloadCompletedTask>>

    /**
     * 使用 task 实现
     */
    fun observeTagsProgress(tags: List<String>): Observable<Float> {
        /**
         * Each tag gets its own filtered progress stream. combineLatest emits only after every tag
         * has reported at least once, then emits the mean of the latest values; for example, tags
         * at 0.5 and 1.0 give 0.75.
         */
        return tags
            // tag 转化为对应的进度流
            .map { tag ->
                observeProgressTasks.filter {
                    it.tag == tag
                }
            }
            .toObservable()
            .toList()
            .flatMapObservable { observables ->
                Observable.combineLatest(observables) { progressValues ->
                    val sum = progressValues
                        .map { it as DownloadProgressTask }
                        .map { it.progress }
                        .reduceOrNull { acc, need -> acc + need }
                    (sum ?: 0f) / progressValues.size
                }
            }
    }

    /**
     * 合并任务进度
     */
    fun observeCombinedProgress(tasks: List<DownloadTask>): Observable<Float> {
        return Observable.create<Float> { emitter ->
            val disposables = CompositeDisposable()

            if (emitter.isDisposed) return@create
            // Disposing the result disposes both inner subscriptions below.
            emitter.setCancellable { disposables.dispose() }

            observeTagsProgress(tasks.map { it.tag })
                .subscribeBy(onNext = { if (!emitter.isDisposed) emitter.onNext(it) })
                .addTo(disposables)

            // Success completes the stream and failure forwards the error. Either way the progress
            // subscription is disposed, so no averages follow the terminal event.
            completedTasks(tasks)
                .subscribeBy(
                    onError = { t ->
                        if (!emitter.isDisposed) emitter.onError(t)
                        disposables.dispose()
                    },
                    onSuccess = {
                        if (!emitter.isDisposed) emitter.onComplete()
                        disposables.dispose()
                    })
                .addTo(disposables)
        }
    }

}
