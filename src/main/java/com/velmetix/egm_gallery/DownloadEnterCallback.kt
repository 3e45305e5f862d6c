/*
 * Router callback whose success path runs the base adapter's handling first, then records a
 * download-enter behavior event with an empty parameter map.
 */
package com.velmetix.egm_gallery

import com.dordeno.jallarix.common.UserBehaviorLog
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter

class DownloadEnterCallback : CallbackAdapter() {
    override fun onSuccess(result: RouterResult) {
        super.onSuccess(result)
        UserBehaviorLog.onKVEvent(
            "FaceSwapper_Video_Download_Enter",
            HashMap<String, String>()
        )
    }
}
