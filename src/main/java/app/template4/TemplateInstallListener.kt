/*
 * Reports the end of a template scan to the project database. Success and failure both call
 * onTemplatesScanned with the same reload flag, ignoring the error code and message.
 */
package app.template4

import app.storyboard.project.ProjectDatabase
import com.dordeno.engine.component.template.XytInstallListener

class TemplateInstallListener(val reload: Boolean) : XytInstallListener {
    override fun onSuccess() {
        ProjectDatabase.Companion.getInstance().onTemplatesScanned(reload)
    }

    override fun onFailed(errorCode: Int, message: String) {
        ProjectDatabase.Companion.getInstance().onTemplatesScanned(reload)
    }
}
