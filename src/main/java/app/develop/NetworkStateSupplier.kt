package app.develop

import app.service.registry.ServiceLocator
import l10.z_2

/**
 * Turns the system network-state stream into strings for a read-only state row.
 */
object NetworkStateSupplier : () -> z_2<String> {
    override fun invoke(): z_2<String> {
        return ServiceLocator.getSystemService().observeNetworkState().A3(BooleanToStringMapper)
    }

    /**
     * Maps true or false to "true" or "false" for display.
     */
    private object BooleanToStringMapper : (Boolean) -> String {
        override fun invoke(p1: Boolean): String {
            return p1.toString()
        }
    }
}
