/*
 * When invoked, calls onDenied on the permission callback; a null callback does nothing.
 */
package com.velmetix.egm_gallery

import app.gallery.picker.PermissionCallback

class SecondaryCancelInvoker(private val callback: PermissionCallback?) : () -> Unit {

    fun notifyCancel() {
        callback?.onDenied()
    }

    override fun invoke() = notifyCancel()
}
