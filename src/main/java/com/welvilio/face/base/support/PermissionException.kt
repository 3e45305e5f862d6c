/*
 * Callers tell the two outcomes apart by type. The message embeds the type number and the
 * permission list, as in "permission not granted (type 1): [...]".
 */
package com.welvilio.face.base.support

/**
 * A permission request that did not end granted: [type] is [TYPE_DENIED] when the user refused
 * (asking again is possible), [TYPE_NEVER_ASK_AGAIN] when only the app's system settings can grant
 * it now.
 */
class PermissionException(val type: Int, val permissions: List<String>) :
    Exception("permission not granted (type $type): $permissions") {

    companion object {
        const val TYPE_DENIED = 1
        const val TYPE_NEVER_ASK_AGAIN = 2
    }
}
