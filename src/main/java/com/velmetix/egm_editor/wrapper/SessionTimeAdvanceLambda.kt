/*
 * Completes a successful detection by adding the session's currentTime to faceIndex and passing
 * the sum to replaceListener.
 */
package com.velmetix.egm_editor.wrapper

import kotlinx.coroutines.CoroutineScope
import jallarix.engine.base.QSessionState

class SessionTimeAdvanceLambda(
    private val wrapper: AiReplaceFaceWrapper,
    private val state: QSessionState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // E.g. faceIndex 3000 plus currentTime 500 reports 3500.
        wrapper.faceIndex += state.currentTime
        //这里直接确定找到了 index 了，返回就行
        wrapper.replaceListener?.onDetectFinished(true, wrapper.status, wrapper.faceIndex)
        wrapper.replaceListener = null
    }
}
