/*
 * Exposes one shared download service behind the DownloadService interface. Each override passes
 * its arguments straight to the same DownloadServiceImpl and returns its result unchanged.
 * Starting, cancelling and removing tasks are plain calls. Progress, completion and failure come
 * back as RxJava Observables that callers subscribe to.
 */
package app.download3

import com.jallarix.support.download.DownloadServiceImpl
import com.jallarix.support.download.bean.DownloadCompletedTask
import com.jallarix.support.download.bean.DownloadFailTask
import com.jallarix.support.download.bean.DownloadProgressTask
import com.jallarix.support.download.bean.DownloadTask
import io.reactivex.Observable

object DownloadServiceFacade : DownloadService {
    /**
     * Created when the object is first accessed and shared by all callers, so any state inside it
     * is common to every user of this facade.
     */
    private val service = DownloadServiceImpl()

    override fun startTasks(tasks: List<DownloadTask>) {
        service.startTasks(tasks)
    }

    override fun cancelByTag(tag: String) {
        service.cancelByTag(tag)
    }

    override fun observeProgressByTags(tags: List<String>): Observable<Float> {
        return service.observeProgressByTags(tags)
    }

    override fun observeProgress(tasks: List<DownloadTask>): Observable<Float> {
        return service.observeProgress(tasks)
    }

    override fun observeCompletedTasks(tasks: List<DownloadTask>): Observable<List<DownloadCompletedTask>> {
        return service.observeCompletedTasks(tasks)
    }

    override fun removeTask(task: DownloadTask) {
        service.removeTask(task)
    }

    /**
     * The nullable tag is passed on unchanged, and the wrapped service decides how a null tag is
     * handled.
     */
    override fun observeFailedTasks(tag: String?): Observable<DownloadFailTask> {
        return service.observeFailedTasks(tag)
    }

    override fun observeCompletedByTag(tag: String?): Observable<DownloadCompletedTask> {
        return service.observeCompletedByTag(tag)
    }

    override fun observeProgressByTag(tag: String?): Observable<DownloadProgressTask> {
        return service.observeProgressByTag(tag)
    }

    override fun observeCompletion(task: DownloadTask): Observable<DownloadCompletedTask> {
        return service.observeCompletion(task)
    }

    override fun observeTaskProgress(task: DownloadTask): Observable<Float> {
        return service.observeTaskProgress(task)
    }
}
