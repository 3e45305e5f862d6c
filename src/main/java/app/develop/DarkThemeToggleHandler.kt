/*
 * Reacts to a change of the isForceUseLightTheme checkbox. It uses two system-service flags and
 * the new checked value to decide whether to switch the app theme at once or to ask first in a
 * dialog. The top activity comes from LogFlusher, and without one no dialog can be shown, so only
 * the direct switch path can run.
 */
package app.develop

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.media.LogFlusher
import app.service.registry.ServiceLocator
import app.audiowave.LocaleUtils

object DarkThemeToggleHandler : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // Handles the positive button. It receives willBeDarkThemeEnable as its flag. When that
        // flag is true it switches the theme on; otherwise it restarts the app from the top
        // activity, read again at click time.
        fun onOkClick(isTurnOnDarkTheme: Boolean, di: DialogInterface, i: Int) {
            if (isTurnOnDarkTheme) ServiceLocator.getSystemService().switchAppTheme(true) else LocaleUtils.instance.restartApp(LogFlusher.getInstance().getTopActivity())
        }
        // Handles the negative button. It acts only when the flag is true, passing false to
        // switchAppTheme; otherwise the dialog just closes.
        fun onCancelClick(isTurnOnDarkTheme: Boolean, di: DialogInterface, i: Int) {
            if (isTurnOnDarkTheme) ServiceLocator.getSystemService().switchAppTheme(false)
        }

        val activeFragActivity = LogFlusher.getInstance().getTopActivity()
        val isNeed8PlusVersion = ServiceLocator.getSystemService().isNeed8PlusVersion()
        val isDarkThemeEnable = ServiceLocator.getSystemService().isDarkThemeEnable()
        // Both derived flags are false whenever isChecked is false, so unchecking the box never
        // shows a dialog or switches the theme.
        val isTurnOnDarkTheme = isNeed8PlusVersion && isChecked
        val willBeDarkThemeEnable = isDarkThemeEnable && isChecked
        // With no activity to host a dialog, the handler falls back to the direct switch and skips
        // the prompt.
        if (activeFragActivity == null) {
            if (willBeDarkThemeEnable) ServiceLocator.getSystemService().switchAppTheme(true)
            return
        }

        // Example: isChecked true, isNeed8PlusVersion true and isDarkThemeEnable false show the
        // dialog; ok then restarts the app and cancel does nothing. With isNeed8PlusVersion false
        // and isDarkThemeEnable true, the theme switches on without asking.
        if (isTurnOnDarkTheme) {
            AlertDialog.Builder(activeFragActivity)
                .setTitle("Tip")
                .setMessage("是否重启生效主题切换?")
                .setNegativeButton("cancel") { di: DialogInterface, i: Int ->
                    onCancelClick(
                        willBeDarkThemeEnable,
                        di,
                        i,
                    )
                }
                .setPositiveButton("ok") { di: DialogInterface, i: Int ->
                    onOkClick(
                        willBeDarkThemeEnable,
                        di,
                        i,
                    )
                }
                .create()
                .show()
        }
        else if (willBeDarkThemeEnable) ServiceLocator.getSystemService().switchAppTheme(true)
    }
}
