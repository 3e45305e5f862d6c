/*
 * Sends one behavior event, Permission_Guide_Click, whose only parameter is button.
 */
package logging

import app.media.BehaviorEventNames

/**
 * Logs which button the user chose in a permission guide dialog.
 */
object PermissionLogger {

    fun log(button: String) {
        BehaviorEventNames.logEvent("Permission_Guide_Click", hashMapOf("button" to button))
    }
}
