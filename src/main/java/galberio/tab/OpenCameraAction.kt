/*
 * Opens the editor camera screen for a result with request code 24583 and the "confirm_from_photo"
 * extra set to true. Before that, it asks the camera launch service, if one is registered, to emit
 * its placeholder.
 */
package galberio.tab

import app.service2.CameraLaunchService
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager

class OpenCameraAction(
    private val galbeRioTab: GalbeRioBoardTab,
    private val fromPhoto: Boolean
) :
    () -> Unit {
    override fun invoke() {
        ServiceManager.get(CameraLaunchService::class.java)?.emitPlaceHolder()
        Router.with(galbeRioTab.activity)
            .requestCode(24583)
            .putBoolean(
                "confirm_from_photo",
                true
            )
            .hostAndPath("editor/camera")
            .forward()
    }
}
