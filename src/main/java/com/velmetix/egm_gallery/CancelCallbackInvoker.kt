/*
 * When invoked, reports a denial to the permission callback; a null callback makes it a no-op.
 */
package com.velmetix.egm_gallery

import app.gallery.picker.PermissionCallback

class CancelCallbackInvoker(private val callback: PermissionCallback?) : () -> Unit {

    fun notifyCancel() {
        callback?.onDenied()
    }

    override fun invoke() = notifyCancel()
}
