/*
 * Coroutine body for a failed detection: reports the wrapper's status with index -1 to the
 * listener, then clears the listener.
 */
package com.velmetix.egm_editor.wrapper

import kotlinx.coroutines.CoroutineScope

class DetectFailedCoroutine(
	private val wrapper: AiReplaceFaceWrapper
) : suspend CoroutineScope.() -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		wrapper.replaceListener?.onDetectFinished(false, wrapper.status, -1)
		wrapper.replaceListener = null
	}
}
