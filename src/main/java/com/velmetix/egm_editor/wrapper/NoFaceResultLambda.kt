/*
 * Sends replaceListener a failed result carrying the current status and index -1, then nulls the
 * listener so repeat calls report nothing.
 */
package com.velmetix.egm_editor.wrapper

import kotlinx.coroutines.CoroutineScope

class NoFaceResultLambda(private val wrapper: AiReplaceFaceWrapper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        wrapper.replaceListener?.onDetectFinished(
            false,
            wrapper.status,
            -1
        )
        wrapper.replaceListener = null
    }
}
