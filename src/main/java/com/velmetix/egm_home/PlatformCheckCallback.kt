/*
 * Platform-check listener that passes its result on to a coroutine waiting for a list of ids.
 */
package com.velmetix.egm_home

import com.dordeno.mobile.component.ai.model.PlatformCheckListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PlatformCheckCallback(
    private val continuation: Continuation<List<Int>>
) : PlatformCheckListener {
    override fun onCheckSupportResult(errCode: Int, needDownloadIds: MutableList<Int>?) {
        "complete errCode = $errCode ,onCheckSupportResult:  $needDownloadIds"
        // A nonzero errCode, a null list or an empty list each become a new empty list. For
        // example, errCode 2 with [4] still yields [].
        if (errCode != 0 || needDownloadIds == null || needDownloadIds.isEmpty()) {
            continuation.resume(mutableListOf())
        } else {
            continuation.resume(needDownloadIds)
        }
    }
}
