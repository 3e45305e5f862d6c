/*
 * Completes a successful detection by adding the result's firstFaceTime to faceIndex and passing
 * the sum to replaceListener, with the current status.
 */
package com.velmetix.egm_editor.wrapper

import kotlinx.coroutines.CoroutineScope
import jallarix.engine.base.QAlgoUtils

// 找到第一张人脸，加上第一张人脸出现的时间
class FirstFaceTimeLambda(
    private val wrapper: AiReplaceFaceWrapper,
    private val faceResult: QAlgoUtils.QAlgoFaceResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        wrapper.faceIndex += faceResult.firstFaceTime
        //这里直接确定找到了 index 了，返回就行.
        wrapper.replaceListener?.onDetectFinished(true, wrapper.status, wrapper.faceIndex)
        // Cleared so no later result reaches it.
        wrapper.replaceListener = null
    }
}
