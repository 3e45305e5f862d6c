/*
 * Registers the router path "system/appDetail", whose handler builds an intent that opens the
 * system app-details settings screen for the requesting context's package.
 */
package app.media

import android.content.Intent
import android.net.Uri
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.RouterRequest

class RouteHolder {
    companion object AppDetailRoute {
        @RouterAnno(
            hostAndPath = "system/appDetail"
        )
        fun createAppDetailIntent(routerRequest: RouterRequest): Intent {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // The request must carry a raw context; if it is null, the non-null assertion throws.
            val rawContext = routerRequest.rawContext!!
            intent.data = Uri.fromParts("package", rawContext.packageName, null)
            return intent
        }
    }
}
