/*
 * Coroutine body for a successful detection: advances the wrapper's faceIndex by firstFaceTime,
 * reports it to the listener, then clears the listener.
 */
package com.velmetix.egm_editor.wrapper

import kotlinx.coroutines.CoroutineScope
import jallarix.engine.base.QAlgoUtils

class DetectSucceededCoroutine(
	private val wrapper: AiReplaceFaceWrapper,
	private val result: QAlgoUtils.QAlgoFaceResult
) : suspend CoroutineScope.() -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// This adds rather than assigns, so faceIndex 100 with firstFaceTime 40 reports 140.
		wrapper.faceIndex += result.firstFaceTime
		wrapper.replaceListener?.onDetectFinished(true, wrapper.status, wrapper.faceIndex)
		wrapper.replaceListener = null
	}
}
