/*
 * Times one startup span in wall-clock milliseconds and announces when it ends. markStart resets
 * the start, and finish stamps the end, logs all three values and emits on a BehaviorSubject. The
 * subject has no initial value, so isDone is false until the first finish, and observeDone replays
 * the last completion to late subscribers.
 */
package app.startup

import app.coroutine.logKeyValueEvent
import com.xiaojinzi.component.anno.ServiceAnno
import io.reactivex.Observable
import startupapi.StartupTimerApi
import io.reactivex.subjects.BehaviorSubject

@ServiceAnno(StartupTimerApi::class)
class StartupTimer : StartupTimerApi {

    @JvmField
    var startTime = System.currentTimeMillis()

    @JvmField
    var endTime = System.currentTimeMillis()

    @JvmField
    val doneSubject: BehaviorSubject<Unit> = BehaviorSubject.create<Unit>()

    override fun getConsumeTime(): Long {
        val consumeTime = endTime - startTime
        // Negative spans are clamped: start 150 with end 100 (markStart called after finish)
        // reports 0.
        return if (consumeTime < 0) 0L else consumeTime
    }

    override fun markStart() {
        startTime = System.currentTimeMillis()
    }

    override fun finish() {
        endTime = System.currentTimeMillis()
        logKeyValueEvent("initWork_consume_init_time", "startTime" to startTime.toString(),
                "endTime" to endTime.toString(), "consumeTime" to getConsumeTime().toString())
        doneSubject.onNext(Unit)
    }

    override fun observeDone(): Observable<Unit> {
        return doneSubject
    }

    override fun isDone() = doneSubject.hasValue()
}
