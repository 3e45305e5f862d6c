package app.develop

import app.service.registry.ServiceLocator
import l10.z_2

/**
 * Gives the Dark Theme row its checked state from the system service stream.
 */
object DarkThemeSupplier : () -> z_2<Boolean> {
    override fun invoke(): z_2<Boolean> {
        return ServiceLocator.getSystemService().observeDarkTheme()
    }
}
