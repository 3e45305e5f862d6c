/*
 * Start-up readiness comes as two Boolean streams to subscribe to and a synchronous check for code
 * that cannot wait.
 */
package app.service.init

import io.reactivex.Observable

/**
 * The app's start-up work: its streams emit once that work has finished, and replay it to later
 * subscribers.
 */
interface IAppInitService {

    fun subBehaviorInitFinish(): Observable<Boolean>

    fun subBehaviorSubject(): Observable<Boolean>

    fun isInitialized(): Boolean
}
