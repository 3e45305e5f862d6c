/*
 * Invoked as the Dark Theme row's click action, it calls switchAppTheme(false) on the system
 * service.
 */
package app.develop

import app.service.registry.ServiceLocator

object DarkThemeResetter : () -> Unit {
    override fun invoke() {
        ServiceLocator.getSystemService().switchAppTheme(false)
    }
}
