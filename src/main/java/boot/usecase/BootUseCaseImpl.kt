/*
 * Emits a boot progress value that climbs from 0 to 100 over about half a second, and signals
 * readiness once both that animation and the wait for app initialization have finished. The
 * constructor starts both at once, and each reports through its own one-shot subject.
 * combineLatest then joins the two into bootReadySubject. Init failures are only logged, so
 * readiness still fires when initialization errors. bootReadySubject does not replay, so callers
 * must subscribe before both sides finish.
 */
package boot.usecase

import app.service.init.IAppInitService
import app.tip.BaseUseCase
import app.tip.CommonUseCase
import com.dordeno.jallarix.common.UserBehaviorLog
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.Utils
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import java.util.concurrent.TimeUnit

class BootUseCaseImpl(
    private val commonUseCase: CommonUseCase
) : BaseUseCase(), BootUseCase {

    private val appInitService: IAppInitService = ServiceManager.requiredGet(IAppInitService::class.java)

    private val intervalDoneSubject = PublishSubject.create<Unit>()
    private val taskCompleteSubject = PublishSubject.create<Unit>()

    private val progressSubject = BehaviorSubject.createDefault(0)
    private val bootReadySubject = PublishSubject.create<Unit>()

    init {
        // combineLatest emits only after both subjects have emitted at least once. Each emits a
        // single time, so ready fires once, whichever side finishes last.
        Observable.combineLatest(taskCompleteSubject, intervalDoneSubject) { _, _ -> }
            .subscribeBy(onNext = {
                bootReadySubject.onNext(Unit)
            })
            .addTo(compositeDisposable)

        // 500ms 内进度从 1 走到 100
        val duration = Observable.intervalRange(
            1, 100,
            0, 500L / 100,
            TimeUnit.MILLISECONDS
        )
            .subscribeBy(
                onComplete = { intervalDoneSubject.onNext(Unit) },
                onNext = {
                    progressSubject.onNext(it.toInt())
                }
            )

        duration.addTo(compositeDisposable)

        useCaseScope.launch {

            val initDeferred = async {
                waitInit()
            }

            initDeferred.await()

            taskCompleteSubject.onNext(Unit)
            BootUseCase.setBooting(false)
        }
    }


    private suspend fun waitInit() {

        try {
            // 等待 初始化任务完成
            val job = appInitService.subBehaviorInitFinish()
            // firstOrError completes on the first init-finished emission. If the stream completes
            // empty it errors instead, and the catch below turns that into a log event.
            job.firstOrError().ignoreElement().await()
        } catch (e: Exception) {
            try {
                val map = HashMap<String, String?>()
                // Any failure while building or sending the log, including a null from
                // getRealThrowable reaching !!, is swallowed so the boot path continues.
                val realThrowable: Throwable = Utils.getRealThrowable(e)!!
                map["error class"] = realThrowable.javaClass.name
                map["msg"] = realThrowable.message
                UserBehaviorLog.onKVEvent("wait for init", map)
            } catch (ignore: Exception) {

            }
        }
    }

    override fun getBootReadySubject(): PublishSubject<Unit> {
        return bootReadySubject
    }

    override fun getProgressSubject(): BehaviorSubject<Int> {
        return progressSubject
    }
}
