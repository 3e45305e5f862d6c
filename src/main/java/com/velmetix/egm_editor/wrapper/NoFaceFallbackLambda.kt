/*
 * Reports a failed detection to replaceListener with the current status and index -1, then clears
 * it so a repeat call reports nothing.
 */
package com.velmetix.egm_editor.wrapper

import kotlinx.coroutines.CoroutineScope

class NoFaceFallbackLambda(private val wrapper: AiReplaceFaceWrapper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        wrapper.replaceListener?.onDetectFinished(
            false,
            wrapper.status,
            -1
        )
        wrapper.replaceListener = null
    }
}
