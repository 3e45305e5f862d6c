/*
 * Implementations hold the timing state: callers call markStart before finish, then read
 * getConsumeTime or isDone.
 */
package startupapi

import io.reactivex.Observable

/**
 * Measures the start-up work: markStart when it begins, finish when it is done; observeDone
 * emits once finish has run.
 */
interface StartupTimerApi {

    fun getConsumeTime(): Long

    fun markStart()

    fun finish()

    fun observeDone(): Observable<Unit>

    fun isDone(): Boolean
}
