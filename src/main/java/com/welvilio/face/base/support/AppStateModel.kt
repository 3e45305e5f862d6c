package com.welvilio.face.base.support

import app.storage.KvStore

/**
 * App-wide state read by start-up code.
 */
class AppStateModel {

    companion object {
        /** The flag the privacy sheets store once the user agrees. */
        const val PRIVACY_IS_AGREED = "PRIVACY_IS_AGREED"

        @JvmStatic
        fun hasAgreePrivacy(): Boolean = KvStore.getBoolean(PRIVACY_IS_AGREED, false)
    }
}
