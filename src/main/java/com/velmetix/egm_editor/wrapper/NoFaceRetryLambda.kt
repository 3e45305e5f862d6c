/*
 * Passes a failure with the current status and index -1 to replaceListener, then clears it so
 * later calls report nothing.
 */
package com.velmetix.egm_editor.wrapper

import kotlinx.coroutines.CoroutineScope

class NoFaceRetryLambda(private val wrapper: AiReplaceFaceWrapper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        wrapper.replaceListener?.onDetectFinished(
            false,
            wrapper.status,
            -1
        )
        wrapper.replaceListener = null
    }
}
