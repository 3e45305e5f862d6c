/*
 * Returns the system service's observeNightMode stream unchanged, giving the Dark Theme row in
 * DevelopConfig its checked state.
 */
package app.develop

import app.service.registry.ServiceLocator
import io.reactivex.Observable

object DarkThemeSupplier : () -> Observable<Boolean> {
    override fun invoke(): Observable<Boolean> {
        return ServiceLocator.getSystemService().observeNightMode()
    }
}
