/*
 * Prints the stack trace of any error it receives, then returns an Observable that re-signals that
 * same error downstream.
 */
package app.media

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object ErrorToObservable : Function<Throwable, ObservableSource<out String?>> {

    override fun apply(t: Throwable): ObservableSource<out String?> {
        t.printStackTrace()
        return Observable.error(t)
    }

}
