/*
 * Handles a face-detection result: on success, or when no clips are left, it reports through the
 * wrapper's replaceListener; otherwise status moves to the next clip and readyListener is
 * signalled.
 */
package com.velmetix.egm_editor.wrapper

import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo
import kotlinx.coroutines.launch

class FaceDetectListener(private val wrapper: AiReplaceFaceWrapper) : AiFaceWrapper.FaceDetectListener {
    override fun onDetected(found: Boolean, info: QFaceLandmarkInfo?) {
        if (found) {
            wrapper.pendingListener?.onDestroy()
            wrapper.scope.launch {
                // Cleared after the call, so a later result finds it null.
                wrapper.replaceListener?.onDetectFinished(true, wrapper.status, wrapper.faceIndex)
                wrapper.replaceListener = null
            }
        } else {
            wrapper.pendingListener?.onDestroy()
            // 没有检测到人脸：还有下一个模型就继续检测，否则通知上层失败
            if (wrapper.clips!!.size > wrapper.status + 1) {
                wrapper.status++

                // 切到下一个模型，时间偏移加 3000
                wrapper.faceIndex += 3000

                wrapper.readyListener?.onReady()
            } else {
                wrapper.scope.launch {
                    wrapper.replaceListener?.onDetectFinished(false, wrapper.status, -1)
                    wrapper.replaceListener = null
                }
            }

        }
    }

}
