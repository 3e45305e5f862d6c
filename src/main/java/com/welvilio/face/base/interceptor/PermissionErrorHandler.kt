/*
 * Error callback for the storage permission request. It sends a PermissionException of type 2 or 3
 * to a tips dialog with the storage title and text, whose action opens the app detail route. Any
 * other type, and any other throwable, goes back to the interceptor's onPermissionError, which
 * fails the route.
 */
package com.welvilio.face.base.interceptor

import android.app.Activity
import com.welvilio.face.base.R
import com.welvilio.face.base.support.PermissionException
import com.xiaojinzi.component.impl.RouterInterceptor
import app.dialog3.PermissionTipsDialog

class PermissionErrorHandler(
    private val activity: Activity,
    private val interceptor: ReadWriteStoragePermissionInterceptor,
    private val chain: RouterInterceptor.Chain
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        if (throwable is PermissionException) {
            // Types 2 and 3 show a dialog that leads to the app's system settings
            if (throwable.type == 2 || throwable.type == 3) {
                val title = activity.getString(R.string.face_str_dialog_title_storage)
                val content = activity.getString(R.string.face_str_dialog_content_storage)
                // In this branch the chain is neither proceeded nor failed here.
                PermissionTipsDialog(
                    activity, title, content,
                    OpenAppDetailAction(activity)
                ).show()
            } else {
                interceptor.onPermissionError(chain)
            }
        } else {
            interceptor.onPermissionError(chain)
        }
    }
}
