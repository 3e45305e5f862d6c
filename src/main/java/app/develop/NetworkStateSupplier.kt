/*
 * Supplies the System group's state row text by turning each boolean from the system service's
 * observeThemeChanged stream into "true" or "false".
 */
package app.develop

import app.service.registry.ServiceLocator
import io.reactivex.Observable

object NetworkStateSupplier : () -> Observable<String> {
    override fun invoke(): Observable<String> {
        return ServiceLocator.getSystemService().observeThemeChanged().map(BooleanToStringMapper)
    }

    private object BooleanToStringMapper : (Boolean) -> String {
        override fun invoke(value: Boolean): String {
            return value.toString()
        }
    }
}
