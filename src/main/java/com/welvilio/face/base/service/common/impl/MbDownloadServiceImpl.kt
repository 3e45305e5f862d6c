/*
 * Keeps per-tag download state in three maps locked on running. addTask subscribes to the Single
 * from startTask and stores its Disposable, and that Single's hooks move the tag into finished or
 * failed before publishing on the matching subject. PublishSubjects replay nothing, so
 * completedTasks looks in the maps first and only then listens for later events. removeByTag
 * disposes a running download and forgets the tag in all three maps.
 */
package com.welvilio.face.base.service.common.impl

import com.welvilio.face.base.service.common.IDownloadService
import com.welvilio.face.base.service.common.IDownloadService.DownloadCompletedTask
import com.welvilio.face.base.service.common.IDownloadService.DownloadFailException
import com.welvilio.face.base.service.common.IDownloadService.DownloadFailTask
import com.welvilio.face.base.service.common.IDownloadService.DownloadProgressTask
import com.welvilio.face.base.service.common.IDownloadService.DownloadTask
import com.xiaojinzi.component.anno.ServiceAnno
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads each task's url into its file with OkHttp on the io scheduler (through a .tmp file
 * that is renamed when complete) and reports progress, completion and failure by task tag.
 */
@ServiceAnno(IDownloadService::class)
class MbDownloadServiceImpl : IDownloadService {

    private val client = OkHttpClient()
    /**
     * Holds the downloads in flight by tag; this map is also the lock that guards finished and
     * failed.
     */
    private val running = HashMap<String, Disposable>()
    private val finished = HashMap<String, DownloadCompletedTask>()
    private val failed = HashMap<String, DownloadFailException>()

    override val observeProgressTasks: PublishSubject<DownloadProgressTask> = PublishSubject.create()
    override val observeCompletedTasks: PublishSubject<DownloadCompletedTask> = PublishSubject.create()
    override val observeFailedTasks: PublishSubject<DownloadFailTask> = PublishSubject.create()

    override fun addTask(task: DownloadTask) {
        synchronized(running) {
            // Only a running tag is skipped; a tag already in finished starts a new download.
            if (running.containsKey(task.tag)) return
            // Forgets an earlier failure so that completedTasks waits for this try instead of
            // failing at once.
            failed.remove(task.tag)
            // Because of subscribeOn, subscribe returns before the download ends. The success and
            // error hooks need this lock, so they can only remove the tag after it is stored here.
            // The empty error handler keeps a failure, which doOnError has already recorded, out
            // of RxJava's global error handler.
            running[task.tag] = startTask(task).subscribe({}, {})
        }
    }

    override fun removeByTag(tag: String) {
        synchronized(running) {
            running.remove(tag)?.dispose()
            finished.remove(tag)
            failed.remove(tag)
        }
    }

    override fun removeTasks(tasks: List<DownloadTask>) {
        tasks.forEach { removeByTag(it.tag) }
    }

    override fun startTask(task: DownloadTask): Single<DownloadCompletedTask> {
        return Single.fromCallable {
            download(task)
            DownloadCompletedTask(task)
        }.subscribeOn(Schedulers.io())
            .doOnSuccess { completed ->
                synchronized(running) {
                    running.remove(task.tag)
                    finished[task.tag] = completed
                }
                observeCompletedTasks.onNext(completed)
            }
            .doOnError { error ->
                val failure = error as? DownloadFailException ?: DownloadFailException(error.message, error)
                // Any other error, such as an IOException from the call, was wrapped above with
                // its message and cause. So failed and the subject only ever hold a
                // DownloadFailException.
                synchronized(running) {
                    running.remove(task.tag)
                    failed[task.tag] = failure
                }
                observeFailedTasks.onNext(DownloadFailTask(task, failure))
            }
    }

    /** Waits for every task (finished and failed ones answer at once); the first failure fails the whole. */
    override fun completedTasks(tasks: List<DownloadTask>): Single<List<DownloadCompletedTask>> {
        // An empty list completes with an empty list. Otherwise the tasks are handled one at a
        // time in list order, so the results line up with the tasks.
        return Observable.fromIterable(tasks).concatMapSingle { task ->
            val done = synchronized(running) { finished[task.tag] }
            val failure = synchronized(running) { failed[task.tag] }
            if (done != null) {
                Single.just(done)
            } else if (failure != null) {
                Single.error(failure)
            } else {
                // Neither map has the tag yet, so this waits for the first event carrying it and
                // turns a failure event into this Single's error.
                Observable.merge(
                    observeCompletedTasks.filter { it.tag == task.tag },
                    observeFailedTasks.filter { it.tag == task.tag }
                        .flatMap { Observable.error<DownloadCompletedTask>(it.error) }
                ).firstOrError()
            }
        }.toList()
    }

    private fun download(task: DownloadTask) {
        val response = client.newCall(Request.Builder().url(task.url).build()).execute()
        response.use {
            if (!it.isSuccessful) {
                throw DownloadFailException("HTTP " + it.code() + " for " + task.url)
            }
            val body = it.body() ?: throw DownloadFailException("empty body for " + task.url)
            val total = body.contentLength()
            task.downloadTo.parentFile?.mkdirs()
            // For downloadTo a/b.mp4 the bytes go to a/b.mp4.tmp, and a/b.mp4 only appears through
            // the rename below.
            val tmp = File(task.downloadTo.path + ".tmp")
            body.byteStream().use { input ->
                tmp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var read = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        // With a total of 20000, reads of 8192, 8192 and 3616 report 0.4096,
                        // 0.8192 and 1.0. A length of -1 (unknown) or 0 reports nothing here.
                        if (total > 0) {
                            observeProgressTasks.onNext(DownloadProgressTask(task, read.toFloat() / total))
                        }
                    }
                }
            }
            if (!tmp.renameTo(task.downloadTo)) {
                throw DownloadFailException("can't move the download to " + task.downloadTo)
            }
            // This is sent even when the length is unknown, so each successful download ends at 1.
            observeProgressTasks.onNext(DownloadProgressTask(task, 1f))
        }
    }
}
