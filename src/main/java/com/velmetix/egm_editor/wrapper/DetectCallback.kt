/*
 * Runs face detection over wrapper.clips one clip at a time, using wrapper.status as the current
 * index. A still clip goes to an AiFaceWrapper kept in wrapper.pendingListener, and its result
 * comes back through FaceDetectListener. A video clip gets a face-track pass through wrapper.utils
 * on wrapper.executor. The engine callback then either stops at the first reported face, moves on
 * to the next clip, or launches a result lambda on wrapper.scope. wrapper.engine and wrapper.clips
 * must be non-null before onReady runs.
 */
package com.velmetix.egm_editor.wrapper

import kotlinx.coroutines.launch

import jallarix.engine.base.QAlgoUtilsInitParam

/**
 * Runs once per clip in detectModelList, indexed by wrapper.status; that index must be in
 * range whenever onReady is called.
 */
class DetectCallback(
    private val wrapper: AiReplaceFaceWrapper
) : AiReplaceFaceWrapper.FaceListReadyListener {

    override fun onReady() {
        // 这里执行人脸识别
        if (!wrapper.clips!![wrapper.status].isbVideo()) {
            // The new detector replaces whatever pendingListener held before.
            wrapper.pendingListener = AiFaceWrapper()
            wrapper.pendingListener?.isFace(
                wrapper.clips!![wrapper.status].clipFilePath, true, FaceDetectListener(wrapper)
            )
        } else {
            val initParam = QAlgoUtilsInitParam().apply {
                mediaPath = wrapper.clips!![wrapper.status].clipFilePath
                params = arrayOf(
                    QAlgoUtilsInitParam.QAlgoUtilsParamFaceTrack()
                )
            }
            // Create and Start run off the calling thread. The two flags below are captured by the
            // callback and live only for this clip's pass.
            wrapper.executor.execute {
                var isDetecting = false
                var temp = false

                if (wrapper.utils.Create(wrapper.engine!!, initParam) { state ->

                        "onAiReplaceFaceStart: ${state.currentTime} +   ----   + ${state.duration}"

                        // If every event reports currentTime equal to duration, this stays false
                        // and the status 4 branch falls through to queryFaceResult.
                        if (state.currentTime < state.duration) {
                            isDetecting = true
                        }

                        if (state.status == 2) {
                            // strUserData 形如 key=value，取等号后的数值
                            if (state.strUserData.run { substring(indexOf("=") + 1).trim().toInt() } > 0) {
                                // Setting temp keeps the later status 4 event from reporting no
                                // face after a face was already found.
                                temp = true
                                wrapper.pausePlayback()
                                wrapper.onDestroy()
                                wrapper.scope.launch(block = SessionTimeAdvanceLambda(wrapper, state))
                            }
                        } else if (state.status == 4) {
                            if (!temp) {
                                if (isDetecting) {
                                    if (wrapper.clips!!.size > wrapper.status + 1) {
                                        // faceIndex adds up the durations of the clips passed over
                                        // here. For example, clips of 5000 and 3000 leave it at
                                        // 8000 when the third clip starts.
                                        wrapper.status++
                                        wrapper.faceIndex += state.duration
                                        // 继续检测下一个素材
                                        wrapper.readyListener?.onReady()
                                    } else {
                                        // The last clip was scanned and no face was reported.
                                        wrapper.scope.launch(block = NoFaceResultLambda(wrapper))
                                    }
                                } else {
                                    // The engine is queried directly for faces stored for this
                                    // clip, with -1 passed as given.
                                    val list = wrapper.queryFaceResult(
                                        wrapper.engine!!, -1, wrapper.clips!![wrapper.status].clipFilePath
                                    )
                                    if (list.faceCount == 0) {
                                        wrapper.scope.launch(block = NoFaceFallbackLambda(wrapper))
                                    } else {
                                        wrapper.scope.launch(block = FirstFaceTimeLambda(wrapper, list))
                                    }
                                }
                            }
                            // Every status 4 event ends the session, whatever branch ran above.
                            wrapper.onDestroy()
                        }
                        0

                    } != 0
                ) {
                    // A failed Create returns before Start is ever called.
                    wrapper.scope.launch(block = NoFaceResumeLambda(wrapper))
                    return@execute
                }
                if (wrapper.utils.Start() != 0) {
                    wrapper.scope.launch(block = NoFaceRetryLambda(wrapper))
                }
            }
        }
    }
}
