/*
 * Both subscription methods return the same subject, so they behave the same way.
 */
package app.service.init

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the start-up state: the Application calls [markInitFinished] once its onCreate work is
 * done.
 */
class AppInitServiceImpl : IAppInitService {

    /**
     * BehaviorSubject replays its latest value, so subscribers that arrive after start-up still
     * receive true.
     */
    private val initFinishSubject = BehaviorSubject.create<Boolean>()

    fun markInitFinished() {
        initFinishSubject.onNext(true)
    }

    override fun subBehaviorInitFinish(): Observable<Boolean> = initFinishSubject

    override fun subBehaviorSubject(): Observable<Boolean> = initFinishSubject

    /**
     * True once markInitFinished has run at least once.
     */
    override fun isInitialized(): Boolean = initFinishSubject.hasValue()
}
